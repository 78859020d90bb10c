/*
 * Builds a ready Cipher for either direction from the caller's key and IV.
 */
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.EncryptionKeyFtParam;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the cache's encrypted files: AES in CBC mode with PKCS5 padding, with the key and
 * initialisation vector that the caller gives.
 */
public class EncryptUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final EncryptUtils INSTANCE = new EncryptUtils();

    public static EncryptUtils getInstance() {
        return INSTANCE;
    }

    public Cipher getCipher(boolean encrypt, EncryptionKeyFtParam encryptionKeyFtParam) throws Exception {
        // A new Cipher on every call, since a Cipher keeps state between calls and one instance
        // must not be shared between threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // AES takes a 16, 24 or 32 byte key and a 16 byte IV; other lengths make init throw, as
        // does a null key or IV.
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(encryptionKeyFtParam.getKey(), "AES"),
                new IvParameterSpec(encryptionKeyFtParam.getIv()));
        return cipher;
    }
}
