// Stand-in for the Alipay SDK's result-status table (R8-renamed, held in the code as
// results.PayResultStatus); the Alipay SDK is not served by any registry.
package results;

public final class PayResultStatus {
  private PayResultStatus() {
  }

  /** The status for a result code; unknown codes count as 6002 (network error). */
  public static int fromCode(int code) {
    switch (code) {
      case 9000:
      case 8000:
      case 4000:
      case 5000:
      case 6001:
      case 6002:
      case 6004:
        return code;
      default:
        return 6002;
    }
  }

  public static int statusOf(int status) {
    return status;
  }

  public static String memoOf(int status) {
    switch (status) {
      case 9000:
        return "处理成功";
      case 8000:
        return "正在处理中";
      case 4000:
        return "系统繁忙，请稍后再试";
      case 5000:
        return "重复请求";
      case 6001:
        return "用户取消";
      case 6004:
        return "支付结果未知";
      default:
        return "网络连接出错";
    }
  }
}
