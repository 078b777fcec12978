// Stand-in for the Alipay SDK's result-status table (R8-renamed, held in the code as
// results.PayResultStatus); the Alipay SDK is not served by any registry. Only the members the
// code calls: its one caller builds the fallback result of a cancelled payment (6001).
package results;

public final class PayResultStatus {
  private PayResultStatus() {
  }

  /** The status for a result code. */
  public static int fromCode(int code) {
    return code;
  }

  public static int statusOf(int status) {
    return status;
  }

  /** A short description of the status: only a cancelled payment (6001) is told apart. */
  public static String memoOf(int status) {
    return status == 6001 ? "cancelled" : "unknown";
  }
}
