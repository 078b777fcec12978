// Stand-in for the Flutter embedding class PluginRegistry (io.flutter.plugin.common), used to
// run the app's native side without the Flutter engine. Only the listener types are kept.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
  interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
  }

  interface RequestPermissionsResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }

  interface NewIntentListener {
    boolean onNewIntent(Intent intent);
  }
}
