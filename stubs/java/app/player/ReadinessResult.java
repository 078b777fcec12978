// Stand-in for media3's MediaSource.MediaPeriodId (final in androidx.media3 1.4.1) under the R8 name
// the app's media source copies use for it. No member is called.
package app.player;

public final class ReadinessResult {
}
