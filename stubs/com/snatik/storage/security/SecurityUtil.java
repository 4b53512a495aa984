/* Stand-in for snatik android-storage (com.snatik:storage, not served): AES/CBC encryption helper, written from the app's calls. */
package com.snatik.storage.security;

import android.util.Log;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    /**
     * Runs content through AES/CBC/PKCS5Padding with the given key and IV.
     *
     * @param mode Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @return the transformed bytes, or null when the key, IV or data are not valid
     */
    public static byte[] encrypt(byte[] content, int mode, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(content);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e("SecurityUtil", "Failed to transform content", e);
            return null;
        }
    }
}
