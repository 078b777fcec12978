/*
 * Delivers Alipay outcomes to Flutter from the thread it is run on, which is the UI thread for
 * both callers shown. The constructor overload picks the mode. Mode 0, built by deliverResult,
 * hands a finished map straight to the PendingResult's result. Mode 1, built by PayRunnable, turns
 * the SDK's raw map or a wrapped Failure into the provider/status/flags map. It then passes that
 * map to PayCallbacks.completeOnce, which keeps completion single.
 */
package app.alipay;

import base.Failure;
import base.Pair2;
import base.ResultUtils;

import collections.MapUtils;

import app.log.AppLogger;

import java.util.Map;

import text.StringUtils;

/**
 * Runnable that hands an Alipay result to Flutter. [mode] 0 passes a ready
 * result map to the [PendingResult]; [mode] 1 turns the SDK's raw result map
 * (or a wrapped [Failure]) into the result map and completes the payment.
 */
public final class PayResultTask implements Runnable {
    public final int mode;
    public final PendingResult callback;
    public final Object result;

    public PayResultTask(PendingResult callback, Map result) {
        this.mode = 0;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: callback.result.a(result); break;
            default: {
    Object raw = result;
    PendingResult pending = callback;
    if (raw instanceof Failure) {
        // PayTask threw.
        Throwable thrown = ResultUtils.exceptionOrNull(raw);
        // A Failure that yields no exception completes nothing; the task simply returns.
        if (thrown != null) {
            AppLogger.error(
                "payment: alipay sdk failed",
                null,
                thrown,
                10
            );
            Throwable failureCause = thrown;
            // The failure map carries only provider, status, success and the two message keys.
            // When the exception has no message, both message keys fall back to the built-in text.
            PayCallbacks.completeOnce(
                pending,
                MapUtils.mapOf(
                    new Pair2("provider", "alipay"),
                    new Pair2("status", "failed"),
                    new Pair2("success", Boolean.FALSE),
                    new Pair2("nativeMessage", failureCause.getMessage() != null
                        ? failureCause.getMessage()
                        : "支付宝支付调起失败"),
                    new Pair2("errorMessage", failureCause.getMessage() != null
                        ? failureCause.getMessage()
                        : "支付宝支付调起失败")
                )
            );
        }
        return;
    }
    // PayTask returned its result map; resultStatus and memo may be missing.
    Map<?, ?> rawMap = (Map<?, ?>) raw;
    String status = (String) rawMap.get("resultStatus");
    String memo = (String) rawMap.get("memo");
    // Only whether the memo is non-blank is logged, never its content.
    AppLogger.info(
        "payment: alipay completed",
        MapUtils.mapOf(
            new Pair2("resultStatus", status),
            new Pair2("hasMemo", Boolean.valueOf(memo != null && !StringUtils.isBlank(memo)))
        ),
        4
    );
    String normalizedStatus;
    if (status == null) {
        normalizedStatus = "failed";
    } else {
        // Result codes map to statuses as follows: 9000 becomes successLike, 8000 and 6004 become
        // processing, and 6001 becomes cancelled. A null code or any other code becomes failed.
        switch (status) {
            case "9000": normalizedStatus = "successLike"; break;
            case "8000": normalizedStatus = "processing"; break;
            case "6004": normalizedStatus = "processing"; break;
            case "6001": normalizedStatus = "cancelled"; break;
            default: normalizedStatus = "failed"; break;
        }
    }
    final String finalStatus = normalizedStatus;
    // The flags come from finalStatus, so at most one of success, processing and cancelled is
    // true, and all three are false for failed. errorMessage is set only for failed, using memo or
    // else the fallback text. For example, resultStatus "4000" with no memo gives status failed,
    // nativeCode "4000" and the fallback errorMessage.
    PayCallbacks.completeOnce(
        pending,
        MapUtils.mapOf(
            new Pair2("provider", "alipay"),
            new Pair2("status", finalStatus),
            new Pair2("success", Boolean.valueOf(finalStatus.equals("successLike"))),
            new Pair2("processing", Boolean.valueOf(finalStatus.equals("processing"))),
            new Pair2("cancelled", Boolean.valueOf(finalStatus.equals("cancelled"))),
            new Pair2("nativeCode", status),
            new Pair2("nativeMessage", memo),
            new Pair2("errorMessage", finalStatus.equals("failed")
                ? (memo != null ? memo : "支付宝支付失败")
                : null)
        )
    );
    break;
}
        }
    }

    /**
     * This mode-1 constructor is told apart from the mode-0 one only by argument order, with the
     * result first.
     */
    public PayResultTask(Object result, PendingResult callback) {
        this.mode = 1;
        this.result = result;
        this.callback = callback;
    }
}
