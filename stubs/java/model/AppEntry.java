// Stand-in for an Alipay SDK internal (the SDK is not served): a wallet app of config.SdkConfig.
package model;

public final class AppEntry {
    public final String packageName;

    public AppEntry(String packageName) {
        this.packageName = packageName;
    }
}
