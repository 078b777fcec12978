// Stand-in for a Sentry Android internal (8.47.0) under its R8 name; the served AARs expose no public equivalent.
// The user-feedback dialog shown on shake: built for an activity and shown.
package io.sentry.android.core;

import android.app.Activity;
import android.app.Dialog;

public class d2_2 extends Dialog {
    public d2_2(Activity activity, Object options, Object configuration) {
        super(activity);
    }
}
