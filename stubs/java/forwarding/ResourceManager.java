// Stand-in for media3's CompositeMediaSource.ForwardingEventListener (private in androidx.media3
// 1.4.1) under the R8 name the app's copy uses (app.player.ResourceManager is the external-import
// stager): config is the composite source, state the child's id, target and cache the media source
// and DRM event dispatchers its events go on to.
package forwarding;

import app.player.BaseMediaSource;
import app.player.FrameSource;
import app.player.SourceKey;

public final class ResourceManager {
    public BaseMediaSource config;
    public FrameSource target;
    public FrameSource cache;
    public SourceKey state;
}
