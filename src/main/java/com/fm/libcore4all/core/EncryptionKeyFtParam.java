/*
 * Holds both byte arrays as given, with no copy and no length check, so changing an array later
 * changes what this object returns.
 */
package com.fm.libcore4all.core;

/**
 * The caller's key and initialisation vector for the cache files' AES encryption.
 */
public class EncryptionKeyFtParam {

    private final byte[] key;
    private final byte[] iv;

    public EncryptionKeyFtParam(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }
}
