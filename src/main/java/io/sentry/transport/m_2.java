package io.sentry.transport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A UI-thread job of the permission explanation (kind 2, the only one posted): removes every
 * explanation layer (tag "PermissionExplainLayer") from the activity's content view.
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Activity activity = (Activity) target;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if ("PermissionExplainLayer".equals(child.getTag())) {
                content.removeViewAt(i);
            }
        }
    }
}
