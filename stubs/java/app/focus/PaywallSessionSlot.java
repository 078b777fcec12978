// Stand-in for the Flutter embedding's FlutterMutatorView under the name the code uses (the embedding
// is not served): the frame that applies mutators to a platform view.
package app.focus;

import android.content.Context;
import android.widget.FrameLayout;

public class PaywallSessionSlot extends FrameLayout {
    public PaywallSessionSlot(Context context) {
        super(context);
    }
}
