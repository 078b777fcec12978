// Android's Context under the name the Flutter engine group's code uses for it (the embedding is
// not served): a ContextWrapper over the context it is given.
package app.host;

import android.content.Context;
import android.content.ContextWrapper;

public class CompressTarget extends ContextWrapper {
    public CompressTarget(Context base) {
        super(base);
    }
}
