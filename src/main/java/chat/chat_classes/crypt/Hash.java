/*
 * Wraps AesCbcWithIntegrity for the chat code. GenerateKey makes a fresh key set, Encrypt turns a
 * string into the library's cipher-text object and returns its text form, and Decrypt parses such
 * text and decrypts it with the same keys. Exceptions are caught and printed, so GenerateKey then
 * returns null and Decrypt returns the literal string "error".
 */
package chat.chat_classes.crypt;

import com.tozny.crypto.android.AesCbcWithIntegrity;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class Hash {

    public static AesCbcWithIntegrity.SecretKeys GenerateKey() {
        AesCbcWithIntegrity.SecretKeys keys = null;
        try {
            keys = AesCbcWithIntegrity.generateKey();

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return keys;
    }

    //encrypt
    public static String Encrypt(AesCbcWithIntegrity.SecretKeys key, String message) {
        AesCbcWithIntegrity.CipherTextIvMac cipherText = null;
        try {
            cipherText = AesCbcWithIntegrity.encrypt(message, key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }


        // The text form carries the IV, MAC and cipher text, and it is exactly what Decrypt's
        // CipherTextIvMac constructor parses back.
        return cipherText.toString();

    }


    //decrypt
    public static String Decrypt(AesCbcWithIntegrity.SecretKeys key, String message) {
        AesCbcWithIntegrity.CipherTextIvMac cipherText = new AesCbcWithIntegrity.CipherTextIvMac(message);

        try {

            return AesCbcWithIntegrity.decryptString(cipherText, key);


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return "error";
    }


}
