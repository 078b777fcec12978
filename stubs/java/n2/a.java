// Stand-in for media3's package-private TTML DeleteTextSpan (R8 name n2.a; androidx.media3 1.4.1
// does not expose it): a marker span over text to be removed from a cue, such as ruby text.
// ShareManager.getCues deletes every span of this type together with the text it covers.
package n2;

public final class a {
}
