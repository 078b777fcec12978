// Stand-in for an Alipay SDK internal (the SDK is not served): the one LocalConfig.
package localconfig;

public final class LocalConfigHolder {
    public static final LocalConfig instance = new LocalConfig("");

    private LocalConfigHolder() {
    }
}
