/*
 * Encrypts a string with DES and returns the ciphertext as lowercase hex, two digits per byte. Key
 * and text become bytes in the platform default charset, and DESKeySpec uses the first 8 key
 * bytes, so a shorter key returns "" at once. A null text is encrypted as "", any exception
 * returns "", and an empty cipher output returns null.
 */
package security;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncrypter {
    public static String encryptDes(String encryptKey, String encryptString) {
        if (encryptKey == null || encryptKey.getBytes().length < 8) {
            return "";
        }
        byte[] rawKey = encryptKey.getBytes();
        if (encryptString == null) {
            encryptString = "";
        }
        try {
            byte[] src = encryptString.getBytes();
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(rawKey);
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key, sr);
            byte[] encryptedData = cipher.doFinal(src);
            StringBuilder sb = new StringBuilder();
            if (encryptedData == null || encryptedData.length <= 0) {
                return null;
            }
            for (byte b : encryptedData) {
                String strHex = Integer.toHexString(b & 255);
                // Pads single-digit values, so 0x0a becomes "0a" rather than "a".
                if (strHex.length() < 2) {
                    sb.append(0);
                }
                sb.append(strHex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
