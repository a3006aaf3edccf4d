/*
 * Decodes Base64 text into bytes in two passes over the characters. The first pass counts the
 * characters the static table accepts and sizes the output from that count; the second packs 6
 * bits per accepted character and emits a byte whenever 8 are ready. Every other character,
 * including '=' padding, line breaks and codes above 255, is skipped, and a final length check
 * throws an Error if the two passes disagree.
 */
package security;

import app.base.common.util.StringUtils;

public class Base64Decoder {
    /**
     * Indexed by character code 0 to 255: letters, digits, '+' and '/' hold their 6-bit values 0
     * to 63, every other entry is -1.
     */
    public static final byte[] decodeTable;

    static {
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
        decodeTable = new byte[256];
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 65; i <= 90; i++) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 97; i <= 122; i++) {
            decodeTable[i] = (byte) ((i + 26) - 97);
        }
        for (int i = 48; i <= 57; i++) {
            decodeTable[i] = (byte) ((i + 52) - 48);
        }
        byte[] table = decodeTable;
        table[43] = (byte) 62;
        table[47] = (byte) 63;
    }

    public static byte[] decode(String s) {
        char[] chars = s.toCharArray();
        // Count only characters that belong to the alphabet
        int length = chars.length;
        for (char c : chars) {
            if (c > 255 || decodeTable[c] < 0) {
                length--;
            }
        }
        // Each full group of 4 gives 3 bytes; 3 leftover characters add 2 bytes, 2 add 1, and a
        // single one adds none. For example, 10 accepted characters give 6 + 1 = 7 bytes, matching
        // 60 bits with 4 left over.
        int size = length / 4 * 3;
        int remainder = length % 4;
        if (remainder == 3) {
            size += 2;
        }
        byte[] result = new byte[remainder == 2 ? size + 1 : size];
        int outIndex = 0;
        int accumulator = 0;
        int bits = 0;
        for (char c : chars) {
            byte value;
            if (c > 255) {
                value = -1;
            } else {
                value = decodeTable[c];
            }
            if (value >= 0) {
                // Collect 6 bits per character and emit a byte once 8 are available
                bits += 6;
                accumulator = accumulator << 6 | value;
                if (bits >= 8) {
                    bits -= 8;
                    // Emits the oldest 8 unread bits: after two characters bits is 12, the byte is
                    // bits 11 to 4, and 4 bits stay pending; the & 255 drops older bits still held
                    // above them.
                    result[outIndex] = (byte) (accumulator >> bits & 255);
                    outIndex++;
                }
            }
        }
        if (outIndex != result.length) {
            throw new Error(StringUtils.build(StringUtils.newBuilder("Miscalculated data length (wrote ", outIndex, " instead of "),
                    result.length, ""));
        }
        return result;
    }
}
