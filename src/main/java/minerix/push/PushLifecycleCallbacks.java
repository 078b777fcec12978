/*
 * Writes the shared static PushUtils.activity when an activity starts and clears it on a matching
 * stop; the other five callbacks do nothing.
 */
package minerix.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps PushUtils.activity pointing at the activity currently in the foreground, or null. */
public final class PushLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        PushUtils.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The next activity starts before the previous one stops, so an unconditional clear here
        // would wipe out the newer reference.
        if (PushUtils.activity == activity) {
            PushUtils.activity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
