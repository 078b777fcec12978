// Stand-in for the Flutter embedding class FlutterSurfaceView, used to run the app's native side
// without the Flutter engine.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {
  public FlutterSurfaceView(Context context) {
    super(context);
  }
}
