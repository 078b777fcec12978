// Stand-in for a media3 player-event value under the name the code gives it (media3 1.4.1 has no
// public type that fits); the listener events only pass it on.
package app.playback;

public final class DocumentIdentity {
}
