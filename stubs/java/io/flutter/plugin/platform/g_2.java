// Stand-in for the Flutter embedding's PlatformViewWrapper under its R8 name (the embedding is not
// served): the frame that holds a platform view in the Flutter view hierarchy.
package io.flutter.plugin.platform;

import android.content.Context;
import android.widget.FrameLayout;

public class g_2 extends FrameLayout {
    public g_2(Context context) {
        super(context);
    }
}
