/*
 * Groups a child source with the caller it was prepared with and the ResourceManager hooked onto
 * its events, so BaseMediaSource can later enable, disable or release the child and remove that
 * manager.
 */
package app.player;

import forwarding.ResourceManager;

public final class MediaSourceHolder {
    public final AbstractMediaSource source;
    public final MatchRequest listener;
    public final ResourceManager eventDispatcher;

    public MediaSourceHolder(AbstractMediaSource source2, MatchRequest sourceCaller, ResourceManager eventListener) {
        source = source2;
        listener = sourceCaller;
        eventDispatcher = eventListener;
    }
}
