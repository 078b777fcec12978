package app.crash;

import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Requests waiting for the Minerix server. Ready once the server URL, app key and device id are
 * set; every request starts with the common data (app key, timestamp, device id).
 */
public final class RequestQueue {
    /** The device facts sent with requests. */
    public static final class DeviceInfo {
        public String getLocale() {
            Locale locale = Locale.getDefault();
            return locale.getLanguage() + "_" + locale.getCountry();
        }
    }

    /** Holder of the device facts. */
    public static final class DeviceInfoHolder {
        public final DeviceInfo deviceInfo = new DeviceInfo();
    }

    public final ModuleLogger logger;
    public final AcceptedResult consentProvider;
    public final DeviceInfoHolder deviceInfoHolder = new DeviceInfoHolder();
    public final ConcurrentLinkedQueue<String> requests = new ConcurrentLinkedQueue<>();
    public volatile String serverUrl;
    public volatile String appKey;
    public volatile String deviceId;

    public RequestQueue(ModuleLogger logger, AcceptedResult consentProvider) {
        this.logger = logger;
        this.consentProvider = consentProvider;
    }

    public boolean isReady() {
        return serverUrl != null && appKey != null && deviceId != null;
    }

    public String prepareCommonRequestData() {
        return "app_key=" + UrlCodec.encode(appKey) + "&timestamp=" + CanvasDisplayInfo.currentTimeMillis()
                + "&device_id=" + UrlCodec.encode(deviceId);
    }

    /** Queues one request's data. */
    public void addRequest(String data) {
        requests.add(data);
    }
}
