// Stand-in for the Alipay security SDK's string cipher (the SDK is not served): AES/CBC with
// PKCS5 padding as hex text, the cipher and default key of the SDK's helpers in app.media.MediaUtils
// (encryptToHex, getAesKey).
package crypto;

import app.media.MediaUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.Digests;

public final class Crypto {
    private Crypto() {
    }

    public static byte[] defaultKey() {
        return MediaUtils.getAesKey();
    }

    public static String encrypt(byte[] key, String value) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    public static String decrypt(byte[] key, String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Digests.derive(new byte[0])));
        return cipher;
    }
}
