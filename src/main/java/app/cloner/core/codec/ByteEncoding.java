package app.cloner.core.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The digest that the configured whitelist hashes are made with (SHA-256). */
public final class ByteEncoding {
    private ByteEncoding() {
    }

    public static byte[] encode(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
