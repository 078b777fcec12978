// Stand-in for the Alipay SDK's local pay configuration (the SDK is not served). There are no
// offline cashier pages here (localpay.LocalWebPayManager), so no version is installed.
package localconfig;

public final class LocalConfig {
    public final String version;

    public LocalConfig(String version) {
        this.version = version;
    }
}
