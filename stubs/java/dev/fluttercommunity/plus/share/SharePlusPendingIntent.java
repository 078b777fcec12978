// Stand-in for share_plus's SharePlusPendingIntent (a Flutter plugin no registry serves): the
// receiver of the chooser callback, which records the component the user chose.
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class SharePlusPendingIntent extends BroadcastReceiver {
  /** The flattened name of the chosen component, or "" when none was reported. */
  public static volatile String result = "";

  @Override
  public void onReceive(Context context, Intent intent) {
    ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
    result = chosen != null ? chosen.flattenToString() : "";
  }
}
