package app.guard;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;

/**
 * Process-wide gate for work that needs the main activity and the user's privacy consent.
 *
 * The main activity reports itself ready (setMainReady) once its Flutter engine and channels are
 * set up; each listener is then invoked. Consent is the "consent_state" value "granted" in the
 * gaganote_privacy preferences, which the privacy-consent channel writes.
 */
public final class ActivityGuard {
    /** Invoked (on the caller's thread) each time the main activity becomes ready. */
    public static final CopyOnWriteArraySet<Function0> listeners = new CopyOnWriteArraySet<>();

    private static volatile boolean mainReady;

    /** Activities attached and not yet destroyed. */
    public static final CopyOnWriteArraySet<Activity> activities = new CopyOnWriteArraySet<>();

    /** Registers the activity as attached; false when it already was. */
    public static boolean attach(Activity activity) {
        return activities.add(activity);
    }

    /** True while the activity is attached and neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        return activity != null && activities.contains(activity) && !activity.isFinishing() && !activity.isDestroyed();
    }

    private ActivityGuard() {
    }

    /** Called by the main activity: true once it is set up, false when it goes away. */
    public static void setMainReady(boolean ready) {
        mainReady = ready;
        if (ready) {
            for (Function0 listener : listeners) {
                listener.invoke();
            }
        }
    }

    /** True when the main activity is ready and privacy consent is granted. */
    public static boolean isMainReady(Context context) {
        return mainReady && hasConsent(context);
    }

    /** True when the user has granted privacy consent. */
    public static boolean hasConsent(Context context) {
        return "granted".equals(context.getApplicationContext()
                .getSharedPreferences("gaganote_privacy", 0).getString("consent_state", null));
    }

    /** Same as hasConsent. */
    public static boolean isConsented(Context context) {
        return hasConsent(context);
    }
}
