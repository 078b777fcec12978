// Stand-in for a media3 event receiver under the name the code gives it (media3 1.4.1 has no public
// type that fits): its position (x, y), response and request are written by listener events.
package app.match;

import app.playback.ExpungeUserResponse;

public class MatchRequest {
    public int x;
    public int y;
    public ExpungeUserResponse response;
    public Object request;
}
