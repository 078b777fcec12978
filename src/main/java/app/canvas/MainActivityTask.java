/*
 * Wraps one activity so that its updateSystemUi call can be posted as a Runnable. The activity is
 * used when run() executes, and the int stored at construction only picks a switch branch.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

/**
 * Runs the activity's system UI update; every variant does the same work.
 */
public final class MainActivityTask implements Runnable {
  public final MainActivity activity;
  public final int variant;
  public MainActivityTask(MainActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final void run() {
    int variant = this.variant;
    MainActivity activity = this.activity;
    switch (variant) {
      case 0: {
        int zeroInt = MainActivity.ZERO_INT;
        activity.updateSystemUi();
        return;
      }
      case 1: {
        int zeroInt = MainActivity.ZERO_INT;
        activity.updateSystemUi();
        return;
      }
      default: {
        int zeroInt = MainActivity.ZERO_INT;
        activity.updateSystemUi();
        return;
      }
    }
  }
}
