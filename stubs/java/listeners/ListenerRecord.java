// Stand-in for media3's DrmSessionEventListener.EventDispatcher.ListenerAndHandler (package-private
// in androidx.media3 1.4.1) under its R8 name: a listener registered on a DRM event dispatcher.
package listeners;

import forwarding.ResourceManager;

public final class ListenerRecord {
    public ResourceManager listener;
}
