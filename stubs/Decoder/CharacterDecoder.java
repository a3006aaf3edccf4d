/* Stand-in for the "Decoder" Base64 library (a copy of sun.misc's decoders, not served by any registry here): the decoder type. */
package Decoder;

import java.io.IOException;

public abstract class CharacterDecoder {

    /** The bytes the text encodes; text that isn't in the decoder's format is an IOException. */
    public abstract byte[] decodeBuffer(String text) throws IOException;
}
