// Stand-in for the Flutter embedding class ActivityControlSurface, used to run the app's native
// side without the Flutter engine. Simplified: attachToActivity takes just the Activity, and
// onNewIntent reports whether a listener handled the intent.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityControlSurface {
  /** Attaches the engine's ActivityAware plugins to the activity (detaching a previous one). */
  void attachToActivity(Activity activity);

  void detachFromActivity();

  /** Each returns true if any listener added to the ActivityPluginBinding handled the event. */
  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

  boolean onNewIntent(Intent intent);
}
