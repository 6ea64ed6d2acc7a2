/*
 * Encrypts text under a passphrase. Each call draws a fresh random IV, so the same key and text
 * give a different string every time, and a reader must split off the first 16 bytes as the IV.
 */
package com.zz.base.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 of a text. The key is the MD5 of the key text; the answer is Base64 of a
 * random 16-byte IV followed by the cipher text.
 */
public final class AES {

    private AES() {
    }

    public static String encrypt(String key, String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            // MD5 yields 16 bytes, which selects AES-128.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            // A null text is encrypted as empty; PKCS5 always adds 1 to 16 bytes, so a 5-byte text
            // becomes 16 cipher bytes, 32 with the IV, and 44 Base64 characters.
            byte[] sealed = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null key, surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
