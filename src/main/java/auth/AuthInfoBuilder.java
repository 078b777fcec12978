/*
 * Builds the per-request authentication block. It gathers a device id, a device description, a
 * random nonce and the current consumer credentials, and Base64-encodes "key:secret" into a
 * credential token. It then signs a sorted parameter string with a digest from bb.a, rendered as
 * lowercase hex. buildAuthInfo does all the work and build only forwards to it. The returned
 * RequestAuth repeats the token, device fields, nonce and idfa of the unsigned object built
 * midway, and adds the hex signature.
 */
package auth;

import android.os.Build;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import session.ConsumerSession;

public final class AuthInfoBuilder {
   /** The name the phone call bodies call buildAuthInfo by. */
   public static RequestAuth build(String idfa, Map extraParams) {
      return buildAuthInfo(idfa, extraParams);
   }

   /**
    * The key and secret are read from ConsumerSession.current() afresh each time, once for the
    * token and once for the signature, so a missing session or null field becomes an empty string
    * at each read. extraParams must be non-null with String keys and String values, because putAll
    * copies it and the signing loop casts both. An extra key equal to a reqauth.* key replaces
    * that value in the signature only, not in the returned fields.
    */
   public static RequestAuth buildAuthInfo(String idfa, Map extraParams) {
      String rawDeviceId = io.sentry.config.a.k();
      String sign = "";
      // Hyphens are stripped, so "ab-cd-ef" becomes "abcdef". The stripped form is used both in
      // the RequestAuth and in the signature.
      String deviceId = rawDeviceId.replace("-", "");
      String deviceDesc = Build.MODEL + " " + Build.VERSION.RELEASE;
      // The nonce lies in 0..999999 and enters the signature as its decimal string.
      int nonce = kotlin.random.Random.Default.nextInt(1000000);
      ConsumerSession credentials = ConsumerSession.current();
      String consumerKey;
      if (credentials == null || (consumerKey = credentials.consumerKey) == null) {
         consumerKey = "";
      }

      ConsumerSession secretCredentials = ConsumerSession.current();
      String consumerSecret;
      if (secretCredentials == null || (consumerSecret = secretCredentials.consumerSecret) == null) {
         consumerSecret = "";
      }

      // The colon is always present, so with no session the string is ":" rather than empty. Key
      // "abc" and secret "xyz" give "abc:xyz", which Base64-encodes to "YWJjOnh5eg==".
      String keyAndSecret = consumerKey + ":" + consumerSecret;
      String encoded;
      if (keyAndSecret.length() != 0) {
         try {
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes;
            if (Intrinsics.areEqual(charset, charset)) {
               bytes = StringsKt.encodeToByteArray(keyAndSecret);
            } else {
               CharsetEncoder encoder = charset.newEncoder();
               bytes = io.ktor.utils.io.charsets.CharsetJVMKt.encodeToByteArray(encoder, keyAndSecret, 0, keyAndSecret.length());
            }

            encoded = kotlin.io.encoding.Base64.Default.encode(bytes, 0, bytes.length);
         } catch (Exception e) {
            encoded = null;
         }
      } else {
         encoded = null;
      }

      String token;
      if (encoded == null || (token = StringsKt.trim((CharSequence) encoded).toString()) == null) {
         token = "";
      }

      // An empty idfa is treated like null, so it is neither stored in the RequestAuth nor added
      // as reqauth.idfa.
      String normalizedIdfa = idfa != null && idfa.length() != 0 ? idfa : null;
      RequestAuth unsigned = new RequestAuth(token, deviceId, deviceDesc, nonce, "", normalizedIdfa);
      LinkedHashMap params = new LinkedHashMap<>();
      params.put("reqauth.deviceid", deviceId);
      params.put("reqauth.devicedesc", deviceDesc);
      params.put("reqauth.nonce", String.valueOf(nonce));
      ConsumerSession keyCredentials = ConsumerSession.current();
      String signKey;
      if (keyCredentials == null || (signKey = keyCredentials.consumerKey) == null) {
         signKey = "";
      }

      params.put("reqauth.consumerkey", signKey);
      ConsumerSession signSecretCredentials = ConsumerSession.current();
      String signSecret;
      if (signSecretCredentials == null || (signSecret = signSecretCredentials.consumerSecret) == null) {
         signSecret = "";
      }

      params.put("reqauth.consumersecret", signSecret);
      if (normalizedIdfa != null) {
         params.put("reqauth.idfa", normalizedIdfa);
      }

      params.putAll(extraParams);
      // the signature covers all parameters as key=value pairs in sorted key order
      List sortedKeys = CollectionsKt.sorted(params.keySet());
      StringBuilder builder = new StringBuilder();
      // Each pair is appended as key, "=", value with no separator between pairs. The fixed keys
      // sort as consumerkey, consumersecret, devicedesc, deviceid, idfa, nonce, so with key "abc"
      // and secret "xyz" the string begins
      // "reqauth.consumerkey=abcreqauth.consumersecret=xyzreqauth.devicedesc=".
      for (String key : (List<String>)sortedKeys) {
         builder.append(key);
         builder.append("=");
         builder.append((String)params.get(key));
      }

      String signSource = builder.toString();
      System.out.println((Object)"AuthInfoBuilder - capture: false");
      Charset charset = kotlin.text.Charsets.UTF_8;
      byte[] signBytes;
      if (Intrinsics.areEqual(charset, charset)) {
         signBytes = StringsKt.encodeToByteArray(signSource);
      } else {
         CharsetEncoder encoder = charset.newEncoder();
         signBytes = io.ktor.utils.io.charsets.CharsetJVMKt.encodeToByteArray(encoder, signSource, 0, signSource.length());
      }

      // If the digest is null, the signature stays the empty string set at the top of the method.
      byte[] digest = new bb.a().digest(signBytes);
      if (digest != null) {
         // lowercase hex, two digits per byte
         StringBuilder hex = new StringBuilder();
         for (byte digestByte : digest) {
            // Masking maps signed bytes to 0..255 before formatting. Byte -1 gives 255, written
            // "ff", and byte 10 gives "a", padded to "0a".
            int unsignedByte = digestByte & 0xff;
            if (unsignedByte < 16) {
               hex.append('0');
            }

            kotlin.text.CharsKt.checkRadix(16);
            String digits = Integer.toString(unsignedByte, 16);
            hex.append(digits);
         }

         sign = hex.toString();
      }

      // The unsigned object only holds the computed fields. The result is a fresh RequestAuth
      // copying them, with the hex signature in place of the empty one.
      return new RequestAuth(unsigned.credential, unsigned.deviceId, unsigned.deviceDesc, unsigned.nonce, sign, unsigned.idfa);
   }
}
