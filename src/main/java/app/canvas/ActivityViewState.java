/*
 * Pairs an activity, fixed at construction, with a view and a timestamp that callers may reassign
 * later.
 */
package app.canvas;

import android.app.Activity;
import android.view.View;

public final class ActivityViewState {
   public final Activity activity;
   public View view;
   public long timestamp;

   public ActivityViewState(Activity activity) {
      this.activity = activity;
   }
}
