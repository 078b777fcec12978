package app.crash;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** URL query encoding (UTF-8); null encodes as "". */
public final class UrlCodec {
    private UrlCodec() {
    }

    public static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
