// Stand-in for media3's MediaSourceList.ForwardingEventListener (private in androidx.media3 1.4.1)
// under the name the code uses: owner is the media source list whose listener it forwards to.
package forwarding;

public final class EventRelay {
    public final Object owner;

    public EventRelay(Object owner) {
        this.owner = owner;
    }
}
