/* Stand-in for the "Decoder" Base64 library (a copy of sun.misc's decoders, not served by any registry here): the Base64 decoder. */
package Decoder;

import java.io.IOException;

import security.Base64Decoder;

public class BASE64Decoder extends CharacterDecoder {

    /** Line breaks and blanks between the characters are skipped, as in text that was wrapped. */
    @Override
    public byte[] decodeBuffer(String text) throws IOException {
        // the app's own decoder (security.Base64Decoder) skips every character outside the alphabet
        return Base64Decoder.decode(text);
    }
}
