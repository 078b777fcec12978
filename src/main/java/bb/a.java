package bb;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest AuthInfoBuilder signs its sorted request parameters with: SHA-256 from the JDK's
 * MessageDigest. AuthInfoBuilder writes it as lowercase hex.
 */
public final class a {
    public byte[] digest(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
