/*
 * Acts as a parent media source that keeps its child sources in a map keyed by SourceKey and
 * passes its own enable, disable, release and released calls on to each child in turn.
 * prepareChildSource adds a child and creates a ResourceManager that points back at this source.
 * It hooks that manager onto both event sources of the child, then prepares the child with this
 * source's handler, transfer monitor and session info. Subclasses implement the abstract methods
 * that map a child's periods, windows and timelines into this source's own coordinates.
 */
package app.player;

import android.os.Handler;

import base.Checks;

import forwarding.ResourceManager;

import listeners.ListenerRecord;

import androidx.media3.common.Timeline;

import transfer.TransferMonitor;

import java.util.Collection;
import java.util.HashMap;

public abstract class BaseMediaSource extends AbstractMediaSource {
    public Handler handler;
    public TransferMonitor transferListener;
    /**
     * Raw map from SourceKey to MediaSourceHolder; prepareChildSource is the code here that stores
     * values, and the loops below cast those values back to holders.
     */
    public final HashMap childSources = new HashMap<>();

    @Override
    public void onDisabled() {
        for (MediaSourceHolder holder : (Collection<MediaSourceHolder>) childSources.values()) {
            holder.source.disable(holder.listener);
        }
    }

    @Override
    public void onEnabled() {
        for (MediaSourceHolder holder : (Collection<MediaSourceHolder>) childSources.values()) {
            holder.source.enable(holder.listener);
        }
    }

    @Override
    public void onReleaseChildren() {
        // Each child is released with the caller it was prepared with, and both listeners added in
        // prepareChildSource are removed before the map is cleared, so the child no longer reports
        // into this source's ResourceManager.
        HashMap sources = this.childSources;
        for (MediaSourceHolder holder : (Collection<MediaSourceHolder>) sources.values()) {
            AbstractMediaSource source = holder.source;
            ResourceManager eventDispatcher = holder.eventDispatcher;
            source.release(holder.listener);
            source.removeEventListener(eventDispatcher);
            source.removeSecondaryListener(eventDispatcher);
        }

        sources.clear();
    }

    public final void prepareChildSource(SourceKey id, AbstractMediaSource mediaSource) {
        // A key can be prepared only once; a repeated id fails this argument check before any
        // holder, listener or event hook is created.
        Checks.checkArgument(!this.childSources.containsKey(id));
        var listener = new MatchRequest(this, id);
        var eventListener = new ResourceManager();
        eventListener.config = this;
        eventListener.target = createDispatcher(null);
        // The child's ResourceManager gets its own FrameSource over this source's secondary
        // handlers, and its state records the key, so events can be matched back to this child.
        eventListener.cache = new FrameSource(this.secondaryEventSource.handlers, 0, null);
        eventListener.state = id;
        this.childSources.put(id, new MediaSourceHolder(mediaSource, listener, eventListener));
        var eventHandler = this.handler;
        // These getClass calls only guard against null: a null handler, child or event source
        // throws NullPointerException here, before that event source gets a handler.
        eventHandler.getClass();
        mediaSource.getClass();
        var mainEvents = mediaSource.eventSource;
        mainEvents.getClass();
        // The ClearSignal on the main event source carries this source's handler, while the
        // ListenerRecord on the secondary source carries only the listener.
        var signal = new ClearSignal();
        signal.handler = eventHandler;
        signal.listener = eventListener;
        mainEvents.handlers.add(signal);
        this.handler.getClass();
        var secondaryEvents = mediaSource.secondaryEventSource;
        secondaryEvents.getClass();
        var record = new ListenerRecord();
        record.listener = eventListener;
        secondaryEvents.handlers.add(record);
        var monitor = this.transferListener;
        var info = this.sessionInfo;
        // The child cannot be prepared without session info; checkNotNull stops the call first,
        // after the holder and event hooks are already in place.
        Checks.checkNotNull(info);
        mediaSource.prepare(listener, monitor, info);
        // When no caller has enabled this source, the new child is prepared and then disabled at
        // once, so it matches the parent's disabled state until onEnabled enables every child.
        if (this.enabledCallers.isEmpty()) {
            mediaSource.disable(listener);
        }

    }

    public abstract ReadinessResult getMediaPeriodTimeline(Object arg1, ReadinessResult arg2);

    public abstract int getWindowIndexForChildWindowIndex(int arg1, Object arg2);

    public abstract void onChildSourceInfoRefreshed(Object arg1, Timeline arg2);

    /**
     * By default a child's media time maps to the same parent time; subclasses that shift time
     * override this.
     */
    public long getMediaTimeForChildMediaTime(long mediaTimeMs, Object id) {
        return mediaTimeMs;
    }

    @Override
    public void onReleased() {
        for (MediaSourceHolder holder : (Collection<MediaSourceHolder>) childSources.values()) {
            holder.source.onReleased();
        }
    }
}
