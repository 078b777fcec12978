// Stand-in for the Flutter embedding class FlutterView, used to run the app's native side
// without the Flutter engine. It only holds a FlutterSurfaceView child; nothing is rendered.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
  public FlutterView(Context context) {
    super(context);
    addView(new FlutterSurfaceView(context));
  }
}
