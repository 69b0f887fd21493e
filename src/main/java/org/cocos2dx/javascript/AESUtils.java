/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the fixed key and
 * IV below, and writes the result as Base64 without line breaks. decode reverses encode, so
 * decode(encode(s)) equals s. Each call builds its own Cipher, so no cipher state is shared
 * between calls or threads.
 */
package org.cocos2dx.javascript;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the saved login file: encode gives Base64 text, decode takes it back.
 */
public class AESUtils {

    private static final byte[] KEY = "fy.wyddw.login.k".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "wyddw.login.iv.0".getBytes(StandardCharsets.UTF_8);

    /**
     * A Cipher holds state between init and doFinal, so a new one is created and initialised on
     * every call.
     */
    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encode(String text) throws GeneralSecurityException {
        // The text is turned into UTF-8 bytes, encrypted, then Base64-encoded.
        // GeneralSecurityException reaches the caller unwrapped here, unlike in decode.
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Text that is not what encode wrote (bad Base64, wrong key, cut short) is an IOException, so
     * a damaged file reads like an unreadable one.
     */
    public static String decode(String text) throws IOException {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("cannot decode login data", e);
        }
    }
}
