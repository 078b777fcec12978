// Stand-in for media3's BaseMediaSource (androidx.media3.exoplayer.source; its callers, enabled
// callers, event dispatchers and player id are private in 1.4.1) under the R8 name that the app's
// copy of CompositeMediaSource extends: eventSource and secondaryEventSource are the media source
// and DRM event dispatchers, sessionInfo the player id. Called members only.
package app.player;

import androidx.media3.exoplayer.analytics.PlayerId;

import forwarding.ResourceManager;

import listeners.ListenerRecord;

import transfer.TransferMonitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractMediaSource {
    public final ArrayList<MatchRequest> callers = new ArrayList<>();
    public final HashSet<MatchRequest> enabledCallers = new HashSet<>();
    public final FrameSource eventSource = new FrameSource(new CopyOnWriteArrayList<>(), 0, null);
    public final FrameSource secondaryEventSource = new FrameSource(new CopyOnWriteArrayList<>(), 0, null);
    public PlayerId sessionInfo;

    /** Prepares the source for its first caller. */
    public abstract void onPrepared(TransferMonitor transferListener);

    /** Runs when the first caller enables the source. */
    public void onEnabled() {
    }

    /** Runs when the last enabled caller disables the source. */
    public void onDisabled() {
    }

    /** Releases the source once no caller holds it. */
    public abstract void onReleaseChildren();

    public abstract void onReleased();

    public final FrameSource createDispatcher(ReadinessResult mediaPeriodId) {
        return new FrameSource(eventSource.handlers, 0, mediaPeriodId);
    }

    public final void removeEventListener(ResourceManager listener) {
        eventSource.handlers.removeIf(entry -> ((ClearSignal) entry).listener == listener);
    }

    public final void removeSecondaryListener(ResourceManager listener) {
        secondaryEventSource.handlers.removeIf(entry -> ((ListenerRecord) entry).listener == listener);
    }

    /** The first caller prepares the source and enables it; later callers only join. */
    public final void prepare(MatchRequest caller, TransferMonitor transferListener, PlayerId playerId) {
        sessionInfo = playerId;
        callers.add(caller);
        if (callers.size() == 1) {
            enabledCallers.add(caller);
            onPrepared(transferListener);
        }
    }

    public final void enable(MatchRequest caller) {
        boolean wasDisabled = enabledCallers.isEmpty();
        enabledCallers.add(caller);
        if (wasDisabled) {
            onEnabled();
        }
    }

    public final void disable(MatchRequest caller) {
        boolean wasEnabled = !enabledCallers.isEmpty();
        enabledCallers.remove(caller);
        if (wasEnabled && enabledCallers.isEmpty()) {
            onDisabled();
        }
    }

    public final void release(MatchRequest caller) {
        callers.remove(caller);
        if (!callers.isEmpty()) {
            disable(caller);
            return;
        }
        sessionInfo = null;
        enabledCallers.clear();
        onReleaseChildren();
    }
}
