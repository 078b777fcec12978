// Stand-in for the child source id type of media3's CompositeMediaSource (its type parameter T)
// under the name the app's copy uses. Ids are compared as map keys only.
package app.player;

public class SourceKey {
}
