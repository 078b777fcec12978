// Stand-in for an Alipay SDK internal (the SDK is not served): the one LocalWebPayManager.
package localpay;

public final class LocalWebPayHolder {
    public static final LocalWebPayManager instance = new LocalWebPayManager();

    private LocalWebPayHolder() {
    }
}
