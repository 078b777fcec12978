// Stand-in for media3's MediaSourceEventListener.EventDispatcher.ListenerAndHandler (package-private
// in androidx.media3 1.4.1) under its R8 name: a listener and the handler its events run on.
package app.player;

import android.os.Handler;

import forwarding.ResourceManager;

public final class ClearSignal {
    public Handler handler;
    public ResourceManager listener;
}
