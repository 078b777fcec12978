// Stand-in for the Alipay SDK's request base (the SDK is not served): the members its request
// variants (app.payment.PayLogConfig) call. A billing service is not rebuilt: it reaches no server,
// as network.NetworkClient answers no response.
package app.media;

import android.content.Context;
import app.canvas.frame.FrameHandoff;
import app.cydelia.GzipCodec;
import app.surface.RequestPayload;
import app.webview2.SessionHost;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import network.NetworkClient;
import org.json.JSONException;
import org.json.JSONObject;
import tracking.StatsContext;

public abstract class BaseRequest {
    /** The api a packet calls: its name and method. */
    public static JSONObject createApi(String name, String method) throws JSONException {
        return new JSONObject().put("name", name).put("method", method);
    }

    /** True when the response body starts with the gzip magic bytes. */
    public static boolean isGzipResponse(SessionHost response) {
        byte[] body = (byte[]) response.body;
        return body != null && body.length > 1 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b;
    }

    public abstract JSONObject getApi() throws JSONException;

    public String getVersion() {
        return "1.0.0";
    }

    public String buildRequest(StatsContext statsContext) throws JSONException {
        return buildPacket(statsContext, new HashMap<String, String>(), new HashMap<String, String>());
    }

    /** The packet: the api, the version and both property maps. */
    public String buildPacket(StatsContext statsContext, HashMap commonProperties, HashMap configProperties) throws JSONException {
        return new JSONObject().put("api", getApi()).put("version", getVersion())
                .put("common", new JSONObject(commonProperties)).put("config", new JSONObject(configProperties)).toString();
    }

    public String buildBody(StatsContext statsContext, String content, JSONObject json) {
        return content;
    }

    public HashMap buildHeaders(boolean gzip, String content) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("msp-gzip", String.valueOf(gzip));
        return headers;
    }

    /** The cashier gateway: the stand-in names no server, so there is no response. */
    public FrameHandoff send(StatsContext statsContext, Context context, String content) throws IOException, JSONException {
        return null;
    }

    /** Posts the body to url; null without a response, else kind 3 with the response text. */
    public FrameHandoff sendTo(StatsContext statsContext, Context context, String content, String url, boolean gzip) throws IOException {
        byte[] body = buildBody(statsContext, content, null).getBytes(StandardCharsets.UTF_8);
        SessionHost response = NetworkClient.send(context, new RequestPayload(url, buildHeaders(gzip, content), gzip ? GzipCodec.compress(body) : body));
        if (response == null) {
            return null;
        }
        byte[] received = (byte[]) response.body;
        return new FrameHandoff(3, "", new String(isGzipResponse(response) ? GzipCodec.decompress(received) : received, StandardCharsets.UTF_8));
    }
}
