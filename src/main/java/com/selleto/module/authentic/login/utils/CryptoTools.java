/*
 * Each instance builds its two DES/CBC ciphers once, from KEY for both key and IV. encode turns
 * UTF-8 text into Base64 ciphertext, and decode reverses it. The static MD5 helpers differ only in
 * how the string becomes bytes.
 */
package com.selleto.module.authentic.login.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES for the account and password sent to the server and kept on the phone, and MD5 for
 * request signs.
 */
public class CryptoTools {

    private static final byte[] KEY = "selleto1".getBytes(Charset.forName("UTF-8"));
    /**
     * doFinal resets each cipher, so one instance can encode or decode many times. A Cipher is not
     * thread-safe, so one instance must not be used from two threads at once.
     */
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public CryptoTools() throws Exception {
        javax.crypto.SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
        IvParameterSpec iv = new IvParameterSpec(KEY);
        encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
        decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
    }

    public String encode(String data) throws Exception {
        // PKCS5 padding rounds the output up to the next multiple of 8 bytes: 5 bytes give 8, and
        // 8 bytes give 16.
        byte[] bytes = encryptCipher.doFinal(data.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public String decode(String data) throws Exception {
        // Input must be the Base64 of a whole ciphertext that encode made with this key; anything
        // else makes doFinal throw.
        byte[] bytes = decryptCipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    /**
     * MD5 of the string's bytes in the platform charset, as hex.
     */
    public static String MD5(String data, boolean upperCase) {
        // For non-ASCII text, the result can differ from MD5_UTF on a platform whose default
        // charset is not UTF-8.
        return md5(data.getBytes(), upperCase);
    }

    /**
     * MD5 of the string's UTF-8 bytes, as hex.
     */
    public static String MD5_UTF(String data, boolean upperCase) {
        return md5(data.getBytes(Charset.forName("UTF-8")), upperCase);
    }

    private static String md5(byte[] bytes, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 stops negative bytes from sign-extending, so each byte gives
                // exactly two hex digits: -1 gives ff and 10 gives 0a.
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new RuntimeException(e);
        }
    }
}
