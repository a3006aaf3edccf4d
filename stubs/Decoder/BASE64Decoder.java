/* Stand-in for the "Decoder" Base64 library (a copy of sun.misc's decoders, not served by any registry here): the Base64 decoder. */
package Decoder;

import android.util.Base64;

import java.io.IOException;

public class BASE64Decoder extends CharacterDecoder {

    /** Line breaks and blanks between the characters are skipped, as in text that was wrapped. */
    @Override
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64: " + e.getMessage(), e);
        }
    }
}
