// Stand-in for the MediaSource.MediaSourceCaller that media3's CompositeMediaSource registers for
// each child source, under its R8 name: owner is the composite source, id the child's id.
package app.player;

public final class MatchRequest {
    public final BaseMediaSource owner;
    public final SourceKey id;

    public MatchRequest(BaseMediaSource owner, SourceKey id) {
        this.owner = owner;
        this.id = id;
    }
}
