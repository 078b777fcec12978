// media3's DefaultMediaClock.PlaybackParametersListener (package-private in the served jar) under
// the name the code uses; the code calls none of its members.
package app.media;

public interface SyncResult {
}
