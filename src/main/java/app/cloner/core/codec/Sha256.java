package app.cloner.core.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The digest that the configured whitelist hashes are made with (SHA-256). */
public final class Sha256 {
    private Sha256() {
    }

    public static byte[] digest(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
