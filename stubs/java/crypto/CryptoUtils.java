// Stand-in for the Alipay SDK's crypto helper (the SDK is not served): its random source.
package crypto;

import java.security.SecureRandom;

public final class CryptoUtils {
    public static final SecureRandom random = new SecureRandom();

    private CryptoUtils() {
    }
}
