/*
 * Request variant whose integer type selects how each BaseRequest hook behaves; every override
 * switches on type and falls back to the base implementation for values it does not handle. Type 1
 * adds an ap_req JSON payload to the packet and reports its own version. Types 2 and 6 enrich the
 * JSON body built by the base class. Types 3 and 4 keep the body as given and use their own
 * headers and send paths, and getApi returns null for them. Exceptions during enrichment are
 * logged, not thrown, and the request continues with what was built.
 */
package app.payment;

import android.content.Context;
import android.os.Process;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;

import app.canvas.frame.FrameHandoff;
import app.cydelia.GzipCodec;
import app.media.BaseRequest;
import app.stats.FilePickerUtils;
import app.stats.StatisticWriter;
import app.stats.StatisticsHelper;
import app.stats.TraceSection;
import app.surface.AtomicHolder;
import app.surface.RequestPayload;
import app.webview2.SessionHost;
import app.webview3.ReadinessResult;
import tracking.StatsContext;
import config.SdkConfig;
import crypto.CryptoUtils;
import localconfig.LocalConfig;
import localconfig.LocalConfigHolder;
import model.AppEntry;
import network.NetworkClient;
import sdk.GlobalContext;
import util.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayLogConfig extends BaseRequest {
    public final int type;

    public PayLogConfig(int type) {
        this.type = type;
    }

    /**
     * Type 3 builds its packet with API name and version entries in the common properties and a
     * log version in the config properties. Type 2 builds one with both maps empty, and all other
     * types use the base request.
     */
    @Override // app.media.BaseRequest
    public final String buildRequest(StatsContext statsContext) throws JSONException {
        int type = this.type;
        if (type != 2) {
            if (type != 3) {
                return super.buildRequest(statsContext);
            }
            HashMap<String, String> commonProperties = new HashMap<String, String>();
            commonProperties.put("api_name", "/sdk/log");
            commonProperties.put("api_version", "1.0.0");
            HashMap<String, String> configProperties = new HashMap<String, String>();
            configProperties.put("log_v", "1.0");
            String extInfo = buildPacket(statsContext, commonProperties, configProperties);
            return extInfo;
        }

        HashMap<String, String> commonProperties = new HashMap<String, String>();
        HashMap<String, String> configProperties = new HashMap<String, String>();
        return buildPacket(statsContext, commonProperties, configProperties);
    }

    /**
     * Types 3 and 4 return the content untouched, types 2 and 6 post-process the base class's JSON
     * body, and any other type returns the base body.
     */
    @Override // app.media.BaseRequest
    public final String buildBody(StatsContext statsContext, String content, JSONObject json) {
        int type = this.type;
        if (type != 2) {
            if (type == 3) {
                return content;
            }
            if (type == 6) {
                String strSuper = super.buildBody(statsContext, content, json);
                try {
                    // The base body is parsed again as JSON; if parsing or any put fails, the
                    // error is logged and the base body string is returned unchanged.
                    JSONObject body = new JSONObject(strSuper);
                    body.put("trdfrom", "0");
                    body.put("sourceBundleId", statsContext.context.getPackageName());
                    JSONObject env = new JSONObject();
                    env.put("invokeFromAppName", statsContext.context.getPackageName());
                    body.put("env", env);
                    return body.toString();
                } catch (Throwable t) {
                    StatisticsHelper.logError(statsContext, "biz", "buildBody", t);
                    FilePickerUtils.stackTraceToString(t);
                    return strSuper;
                }
            }
            if (type != 4) {
                return super.buildBody(statsContext, content, json);
            }
            return content;
        }
        // Type 2 reads the version from LocalConfigHolder, records it as a stats event, and adds
        // it with fixed string flags to the base body.
        String strSuper = super.buildBody(statsContext, content, json);
        try {
            // If LocalConfigHolder.instance is null, the field read throws inside the try, which
            // logs the error and returns the base body.
            LocalConfig localConfig = LocalConfigHolder.instance;
            FilePickerUtils.resetTracker("LocalWebPayManager", "getLocalConfigVersion=" + localConfig.version);
            String version = localConfig.version;
            StatisticsHelper.recordEvent(statsContext, "biz", "localConfigVersion", version);
            JSONObject body = new JSONObject(strSuper);
            body.put("h5_local", "true");
            body.put("h5_local_version", version);
            body.put("route_pay_from", "h5");
            body.put("init_from", "SDKLite");
            body.put("cc", "y");
            String string = body.toString();
            return string;
        } catch (Throwable t) {
            StatisticsHelper.logError(statsContext, "biz", "buildBody", t);
            FilePickerUtils.stackTraceToString(t);
            return strSuper;
        }
    }

    /**
     * Only type 1 adds anything: an ap_req entry holding a JSON string is merged into
     * configProperties before the base packet is built. Every other type builds the base packet
     * directly.
     */
    @Override // app.media.BaseRequest
    public final String buildPacket(StatsContext statsContext, HashMap commonProperties, HashMap configProperties) throws JSONException {
        int type = this.type;
        if (type != 1) {
            return super.buildPacket(statsContext, commonProperties, configProperties);
        }
        HashMap<String, String> apParams = new HashMap<String, String>();
        try {
            AtomicHolder holder = StatisticWriter.getHolder();
            JSONObject apRequest = new JSONObject();
            // Falls back to the global application context when there is no stats context or it
            // carries no context.
            Context applicationContext = statsContext != null ? statsContext.context : null;
            if (applicationContext == null) {
                applicationContext = GlobalContext.getInstance().context.getApplicationContext();
            }
            String clientInfo = SdkUtils.getClientInfo(applicationContext, statsContext);
            String traceValue = TraceSection.getTraceValue(applicationContext, statsContext);
            String apQuery = "";
            // With no holder, ap_q is the empty string. Otherwise it is the holder's bytes in
            // Base64 with flags 3, meaning NO_PADDING | NO_WRAP, which gives a single line with no
            // trailing '=' characters.
            if (holder != null) {
                byte[] holderBytes = (byte[]) holder.value;
                SecureRandom secureRandom = CryptoUtils.random;
                apQuery = Base64.encodeToString(holderBytes, 3);
            }

            apRequest.put("ap_q", apQuery);
            // Fallbacks for a null stats context differ by field: the link token becomes an empty
            // string, and the request id below becomes "_".
            apRequest.put("ap_link_token", statsContext != null ? statsContext.linkToken : "");
            // -200 is kept as the uid only if Process.myUid throws.
            int uid = -200;
            try {
                uid = Process.myUid();
            } catch (Throwable t) {
                FilePickerUtils.stackTraceToString(t);
            }
            apRequest.put("u_pd", String.valueOf(uid));
            // This default package name is used when the configured app list is null or empty, or
            // its first entry cannot be read; the exception is swallowed.
            String packageName = "com.eg.android.AlipayGphone";
            try {
                packageName = ((AppEntry) SdkConfig.appList.get(0)).packageName;
            } catch (Throwable ignored) {
            }
            apRequest.put("u_lk", String.valueOf(SdkUtils.checkPackage(packageName)));
            apRequest.put("u_pi", String.valueOf(statsContext != null ? statsContext.requestId : "_"));
            apRequest.put("u_fu", clientInfo);
            apRequest.put("u_oi", traceValue);
            // ap_req is stored only here, after the JSON is complete, so an exception before this
            // line leaves configProperties without ap_req.
            apParams.put("ap_req", apRequest.toString());
            StringBuilder builder = new StringBuilder();
            if (holder != null) {
                byte[] holderBytes2 = (byte[]) holder.value;
                SecureRandom secureRandom2 = CryptoUtils.random;
                apQuery = Base64.encodeToString(holderBytes2, 3);
            }

            // The same Base64 value and the client info, joined by '|', are recorded as an ap_q
            // stats event.
            builder.append(apQuery);
            builder.append("|");
            builder.append(clientInfo);
            StatisticsHelper.recordEvent(statsContext, "biz", "ap_q", builder.toString());
        } catch (Exception e) {
            StatisticsHelper.logError(statsContext, "biz", "APMEx1", e);
        }
        // Merges into the caller's map, so the caller's configProperties is modified in place.
        configProperties.putAll(apParams);
        FilePickerUtils.resetTracker("mspl", "cf " + configProperties);
        return super.buildPacket(statsContext, commonProperties, configProperties);
    }

    /**
     * Type 2 sends only a CBC des-mode header. Type 3 adds the gzip flag as "true" or "false" and
     * an octet-stream content type. Type 4 sends no extra headers, and other types use the base
     * headers.
     */
    @Override // app.media.BaseRequest
    public final HashMap buildHeaders(boolean gzip, String content) {
        int type = this.type;
        if (type == 2) {
            HashMap configProperties = new HashMap();
            configProperties.put("des-mode", "CBC");
            return configProperties;
        }
        if (type != 3) {
            return type != 4 ? super.buildHeaders(gzip, content) : new HashMap();
        }
        HashMap configProperties2 = new HashMap();
        configProperties2.put("msp-gzip", String.valueOf(gzip));
        configProperties2.put("content-type", "application/octet-stream");
        configProperties2.put("des-mode", "CBC");
        return configProperties2;
    }

    /**
     * Types 0, 2 and 5 map to cashier/main, and type 1 maps to sdkConfig/obtain. Types 3 and 4
     * return null, and any other value, including 6 and negatives, maps to cashier/sdkPreheat.
     */
    @Override // app.media.BaseRequest
    public final JSONObject getApi() throws JSONException {
        switch (this.type) {
            case 0:
                return BaseRequest.createApi("cashier", "main");
            case 1:
                return BaseRequest.createApi("sdkConfig", "obtain");
            case 2:
                return BaseRequest.createApi("cashier", "main");
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return BaseRequest.createApi("cashier", "main");
            default:
                return BaseRequest.createApi("cashier", "sdkPreheat");
        }
    }

    /**
     * Type 3 posts the content through sendTo to a fixed log endpoint with no stats context. Type
     * 4 uploads gzip-compressed content directly through NetworkClient, and other types use the
     * base send.
     */
    @Override // app.media.BaseRequest
    public final FrameHandoff send(StatsContext statsContext, Context context, String content) throws IOException, JSONException {
        int type = this.type;
        if (type != 3) {
            if (type != 4) {
                return super.send(statsContext, context, content);
            }
            FilePickerUtils.resetTracker("mspl", "mdap post");
            // The UTF-8 bytes are gzip-compressed, which the Content-Encoding header below
            // declares.
            Charset utf8 = Charset.forName("UTF-8");
            byte[] bytes = content.getBytes(utf8);
            byte[] bytesCompress = GzipCodec.compress(bytes);
            HashMap<String, String> configProperties = new HashMap<String, String>();
            configProperties.put("utdId", GlobalContext.getInstance().getUtdId());
            configProperties.put("logHeader", "RAW");
            configProperties.put("bizCode", "alipaysdk");
            configProperties.put("productId", "alipaysdk_android");
            configProperties.put("Content-Encoding", "Gzip");
            configProperties.put("productVersion", "15.8.40");
            SessionHost sessionHostSend = NetworkClient.send(context, new RequestPayload("https://loggw-exsdk.alipay.com/loggw/logUpload.do", configProperties, bytesCompress));
            FilePickerUtils.resetTracker("mspl", "mdap got " + sessionHostSend);
            if (sessionHostSend != null) {
                boolean gzipped = BaseRequest.isGzipResponse(sessionHostSend);
                String responseText;
                try {
                    byte[] resBody = (byte[]) sessionHostSend.body;
                    if (gzipped) {
                        resBody = GzipCodec.decompress(resBody);
                    }
                    Charset responseCharset = Charset.forName("UTF-8");
                    responseText = new String(resBody, responseCharset);
                } catch (Exception e) {
                    FilePickerUtils.stackTraceToString(e);
                    return null;
                }
                // Wraps the decoded text in a FrameHandoff; if decompression or decoding throws,
                // null is returned instead of a partial result.
                return new FrameHandoff(3, "", responseText);
            } else {
                // With no response, the error is reported and send returns null, so callers must
                // handle a null FrameHandoff.
                ReadinessResult.reportError("Response is null");
            }
            return null;
        }
        return sendTo(null, context, content, "https://mcgw.alipay.com/sdklog.do", true);
    }

    @Override // app.media.BaseRequest
    public final String getVersion() {
        // Type 1 reports a fixed version string, and all other types use the base version.
        return this.type != 1 ? super.getVersion() : "5.0.0";
    }
}
