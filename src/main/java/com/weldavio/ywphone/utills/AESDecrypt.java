/*
 * Turns Base64 strings from the server back into text; decrypt is the only entry point, and every
 * failure, from bad Base64 to a wrong key or bad padding, comes back as an empty string rather
 * than an exception.
 */
package com.weldavio.ywphone.utills;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the fields the backend sends encrypted (SIP credentials, speech tokens, payment fields).
 * Format: Base64 of a 16-byte random IV followed by the AES/CBC/PKCS5Padding ciphertext of the
 * UTF-8 text, under the shared 128-bit KEY.
 */
public class AESDecrypt {

    public static final String KEY = "Yw7Ph0ne-Tr4nsK1";
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Returns "" for null, empty or undecryptable input.
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            // NO_WRAP decodes the whole string as one block; the first 16 bytes become the IV and
            // the rest the ciphertext.
            byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOf(all, 16)));
            // E.g. 48 decoded bytes give a 16-byte IV and 32 bytes, two AES blocks, of ciphertext;
            // fewer than 16 bytes throws, and the catch returns "".
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
