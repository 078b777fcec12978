package explain;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.permission.PermissionHelper;

import kotlin.jvm.internal.Ref;

/**
 * Watches the activity while a permission explanation is shown. The system permission dialog
 * pauses the activity (paused is then set); when the activity resumes after that, or is destroyed,
 * the explanation is removed and this observer unregisters itself.
 */
public final class PromptObserver implements LifecycleEventObserver {
    public final Ref.BooleanRef paused;
    public final Activity activity;

    public PromptObserver(Ref.BooleanRef paused, Activity activity) {
        this.paused = paused;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            paused.element = true;
        } else if ((event == Lifecycle.Event.ON_RESUME && paused.element) || event == Lifecycle.Event.ON_DESTROY) {
            activity.runOnUiThread(new io.sentry.transport.m_2(2, activity));
            source.getLifecycle().removeObserver(this);
            if (PermissionHelper.observer == this) {
                PermissionHelper.observer = null;
                PermissionHelper.lifecycleOwner = null;
            }
        }
    }
}
