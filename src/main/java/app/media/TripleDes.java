package app.media;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) for preference values. seed is the 24-character key from
 * MediaUtils.getKeySeed; name is the preference key the value belongs to and does not enter the
 * cipher.
 */
public final class TripleDes {
    private TripleDes() {
    }

    public static byte[] encrypt(byte[] data, String seed, String name) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, seed);
    }

    public static byte[] decrypt(byte[] data, String seed, String name) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, seed);
    }

    private static byte[] run(int mode, byte[] data, String seed) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(seed.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
        return cipher.doFinal(data);
    }
}
