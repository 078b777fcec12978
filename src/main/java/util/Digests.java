package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives fixed-size key material from bytes: the MD5 digest, 16 bytes, which is an AES-128 key
 * and an AES block-sized IV.
 */
public final class Digests {
    private Digests() {
    }

    public static byte[] derive(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
