package paywall;

import app.canvas.PaywallNativeController;

import java.util.Map;

/**
 * The paywall host as seen by the JS bridge: the session it shows now, how a bridge event reaches
 * the host, and how the session is marked ready.
 */
public interface PaywallController {
    PaywallSession getActiveSession();

    void dispatchEvent(PaywallSession session, String type, Map payload);

    void markReady(PaywallSession session, boolean ready);

    static void logEvent(String event, Map details) {
        PaywallNativeController.logInfo(event, details);
    }
}
