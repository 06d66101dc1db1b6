package com.ralralor.appcloner.keystore;

/**
 * A key store chosen by the user (for the custom certificate): its file's bytes and name, its
 * password and the alias of the entry to use. Empty when no key store is set.
 */
public class KeyStoreInfo {
    public byte[] data;
    public String fileName;
    public String password;
    public String alias;

    public boolean isEmpty() {
        return data == null || data.length == 0;
    }

    public void clear() {
        data = null;
        fileName = null;
        password = null;
        alias = null;
    }
}
