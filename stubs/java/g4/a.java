// Stand-in for media3's VideoRendererEventListener.EventDispatcher (androidx.media3 1.4.1 keeps its
// listener private) under its R8 name: c is the listener events are dispatched to.
package g4;

public class a {
    public Object c;
}
