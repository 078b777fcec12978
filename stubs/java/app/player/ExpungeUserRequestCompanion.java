// Stand-in for a media3 event value under the name the code gives it (media3 1.4.1 has no public
// type that fits): carries the request that a listener event copies to its receiver.
package app.player;

public final class ExpungeUserRequestCompanion {
    public final Object request;

    public ExpungeUserRequestCompanion(Object request) {
        this.request = request;
    }
}
