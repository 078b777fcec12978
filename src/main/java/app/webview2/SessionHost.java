/*
 * Multipurpose holder whose untyped first and second slots mean different things for each
 * constructor. With no arguments it tracks one paywall session at a time: first holds the current
 * SessionRecord or null, and second holds the ids already released. beginOpen, markOpened,
 * beginRelease and release step a session through OPENING, ACTIVE and RELEASING, all synchronized
 * on this. With an int it wraps a media3 codec adapter factory. The two-argument form backs the
 * surface commit listener, the JSON result sender and the frame source wrapper, each casting the
 * slots to its own types.
 */
package app.webview2;

import android.text.TextUtils;
import android.view.View;

import androidx.graphics.surface.SurfaceControlCompat;
import androidx.graphics.surface.SurfaceControlCompat.TransactionCommittedListener;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import buffer.DoubleBufferStrategy;
import app.canvas.CanvasDrawTask;
import app.canvas.CanvasUnderlay;
import app.canvas.SessionRecord;
import app.canvas.SessionState;
import decoder.FrameResponse;
import frames.FrameOptions;
import frames.FrameRequest;
import frames.FrameSource;
import app.log.AppLogger;

import io.flutter.plugin.common.MethodChannel;
import io.sentry.internal.debugmeta.DebugMetaResponse;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionHost implements FrameSource, MediaCodecAdapter.Factory, TransactionCommittedListener {
    public Object first;
    public final Object second;
    /** Response form (the Alipay SDK's network stand-in, network.NetworkClient): the response bytes. */
    public Object body;

    /**
     * Session form: first starts null, so no session owns the host; second keeps released ids in
     * insertion order.
     */
    public SessionHost() {
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        this.second = linkedHashSet;
    }

    /**
     * Codec form: first is the track type, second the media3 factory of asynchronous adapters,
     * whose callback and queueing threads are named after the track type of each format.
     */
    public SessionHost(int i) {
        DefaultMediaCodecAdapterFactory factory = new DefaultMediaCodecAdapterFactory();
        // Forces the asynchronous adapter for every codec instead of the factory's API-level
        // default.
        factory.forceEnableAsynchronous();
        // API 34+ may queue input synchronously with the async crypto flag, as the copied
        // factory did.
        factory.experimentalSetAsyncCryptoFlagEnabled(true);
        this.first = i;
        this.second = factory;
    }

    public SessionHost(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // androidx.graphics.surface.SurfaceControlCompat.TransactionCommittedListener
    public final void onTransactionCommitted() {
        CanvasUnderlay canvasUnderlay = (CanvasUnderlay) this.first;
        SurfaceControlCompat paywallSessionSlot = (SurfaceControlCompat) this.second;
        // Identity check: the overlay is hidden only when the committed layer is still the
        // retained one; 8 is GONE.
        if (canvasUnderlay.retainedLayer == paywallSessionSlot) {
            MethodChannel channel = AppLogger.channel;
            AppLogger.info("canvasUnderlay: retained frame shown", MapsKt.emptyMap(), 4);
            canvasUnderlay.overlayController.setVisible(false);
            View view = canvasUnderlay.overlayView;
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }

    public final void sendResult(boolean z, JSONObject jSONObject, String str) {
        // Sends {success, random: second, code, status} through the DoubleBufferStrategy in first;
        // if building the object throws JSONException, nothing is sent.
        String str2 = (String) this.second;
        try {
            DoubleBufferStrategy doubleBufferStrategy = (DoubleBufferStrategy) this.first;
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("success", z);
            jSONObject2.put("random", str2);
            jSONObject2.put("code", jSONObject);
            jSONObject2.put("status", str);
            doubleBufferStrategy.send(jSONObject2);
        } catch (JSONException unused) {
        }
    }

    @Override // frames.FrameSource
    public final FrameResponse request(FrameRequest frameRequest, FrameOptions frameOptions) {
        // Delegates to the FrameSource in first and wraps its response with the list in second.
        return new DebugMetaResponse(1, ((FrameSource) this.first).request(frameRequest, frameOptions), (List) this.second);
    }

    @Override // frames.FrameSource
    public final FrameResponse request() {
        return new DebugMetaResponse(1, ((FrameSource) this.first).request(), (List) this.second);
    }

    public final synchronized CanvasDrawTask beginRelease(String sessionId) {
        SessionRecord sessionRecord = (SessionRecord) this.first;
        // Another id owning the host is a caller error; a matching or empty host proceeds.
        if (sessionRecord != null && !Intrinsics.areEqual(sessionRecord.sessionId, sessionId)) {
            throw new IllegalStateException("another paywall session owns the host");
        }
        if (sessionRecord == null) {
            // An id released earlier gets a fresh flagged token that is not stored, so releasing
            // it again leaves the host empty.
            if (((LinkedHashSet) this.second).contains(sessionId)) {
                CanvasDrawTask canvasDrawTask = new CanvasDrawTask();
                ((AtomicBoolean) canvasDrawTask.target).set(true);
                return canvasDrawTask;
            }
            CanvasDrawTask canvasDrawTask2 = new CanvasDrawTask();
            ((AtomicBoolean) canvasDrawTask2.target).set(true);
            // No session yet: a record is created directly in RELEASING, so release can later
            // finish it.
            this.first = new SessionRecord(sessionId, canvasDrawTask2, SessionState.RELEASING);
            return canvasDrawTask2;
        }
        ((AtomicBoolean) sessionRecord.token.target).set(true);
        sessionRecord.phase = SessionState.RELEASING;
        return sessionRecord.token;
    }

    public final synchronized boolean isReleasing(String sessionId) {
        SessionRecord sessionRecord = (SessionRecord) this.first;
        if (sessionRecord == null) {
            return ((LinkedHashSet) this.second).contains(sessionId);
        }
        if (Intrinsics.areEqual(sessionRecord.sessionId, sessionId)) {
            // A current session counts as releasing only in RELEASING with a token that is no
            // longer open; with no session, an id counts only if it was already released.
            return sessionRecord.phase == SessionState.RELEASING && !sessionRecord.token.isOpen();
        }
        return false;
    }

    public final synchronized CanvasDrawTask beginOpen(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalStateException("session id is required");
        }
        // Only one session may own the host; release must clear first before another open.
        if (this.first != null) {
            throw new IllegalStateException("a paywall session already owns the host");
        }
        if (((LinkedHashSet) this.second).contains(str)) {
            throw new IllegalStateException("released session ids cannot be reused");
        }
        CanvasDrawTask canvasDrawTask = new CanvasDrawTask();
        this.first = new SessionRecord(str, canvasDrawTask, SessionState.OPENING);
        return canvasDrawTask;
    }

    public final synchronized boolean markOpened(String str, CanvasDrawTask canvasDrawTask) {
        SessionRecord sessionRecord = (SessionRecord) this.first;
        if (sessionRecord != null) {
            // All four must hold: the same id, the very token beginOpen returned, still OPENING,
            // and an open token. Otherwise nothing changes and false is returned.
            if (Intrinsics.areEqual(sessionRecord.sessionId, str) && sessionRecord.token == canvasDrawTask && sessionRecord.phase == SessionState.OPENING && canvasDrawTask.isOpen()) {
                sessionRecord.phase = SessionState.ACTIVE;
                return true;
            }
        }
        return false;
    }

    public final boolean release(String sessionId, boolean confirmed) {
        synchronized (this) {
            if (confirmed) {
                // isReleasing re-enters this monitor, which Java allows. For example, after
                // beginOpen("a") and beginRelease("a"), once isReleasing("a") holds, release("a",
                // true) clears first and records "a", after which beginOpen("a") fails.
                if (isReleasing(sessionId)) {
                    this.first = null;
                    ((LinkedHashSet) this.second).add(sessionId);
                    return true;
                }
                throw new IllegalStateException("session is not releasable");
            }
            // An unconfirmed release changes nothing and reports false.
            return false;
        }
    }

    @Override // androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory
    public final MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration codecConfig) throws IOException {
        // The media3 factory creates the codec by name, picks how input is queued and configures
        // it; on failure it releases what it built and rethrows.
        return ((DefaultMediaCodecAdapterFactory) this.second).createAdapter(codecConfig);
    }
}
