/*
 * A Runnable that performs one of many small jobs chosen by the kind given at construction,
 * casting the payload to the type that job needs; a kind paired with the wrong payload fails with
 * ClassCastException. Some jobs reschedule: kind 15 schedules kind 14 for a ConnectionQueue, kind
 * 21 polls a player, and the default kind repeatedly refreshes the canvas. Others finish
 * activities, run callbacks, flush Sentry batches or session files, open a ratings dialog or
 * refresh a push token.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.view.View;

import com.alipay.sdk.app.PayResultActivity;
import com.obnevio.gaganote.MainActivity;

import app.api.ApiMessageHandler;

import ink.render.ResultCallback;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.cache.IEnvelopeCache;
import io.sentry.cache.EnvelopeCache;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import androidx.media3.common.Player;

import kotlin.jvm.functions.Function0;

import app.crash.ApiSyncHandler;
import app.crash.AuthCodec;
import app.crash.ConnectionQueue;
import app.crash.DispatchClickListener;
import app.crash.FrameSource;
import app.crash.ModuleLogger;
import app.crash.RatingsTask;
import app.crash.RatingsWebView;
import app.crash.ResetResult;

import minerix.push.PushConfig;

import app.webview2.PaywallContainer;

import app.player.PlayerHost;

import minerix.push.PushUtils;

public final class DispatchTask implements Runnable {
    /**
     * kind selects the job in run, and payload must have the type that job casts it to.
     */
    public final int kind;
    public final Object payload;

    public DispatchTask(int field, Object payload) {
        this.kind = field;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int field = this.kind;
        Object payload = this.payload;
        switch (field) {
            // Exceptions from this job are logged through PermissionHelper instead of escaping the
            // running thread.
            case 0:
                try {
                    io.sentry.internal.debugmeta.b_2.l((io.sentry.internal.debugmeta.b_2) payload);
                    return;
                } catch (Exception exc) {
                    PermissionHelper.logException(exc);
                    return;
                }
            case 1:
                ((ApiMessageHandler) payload).handle();
                return;
            case 2:
                ((Activity) payload).finish();
                return;
            case 3:
                // Without a cache dir the job only logs at INFO. The cache is handled only when it
                // is an EnvelopeCache. Then movePreviousSession gets session.json and
                // previous_session.json under the cache dir, and the flush is signalled only after
                // it returns.
                SentryOptions options = (SentryOptions) payload;
                String cacheDirPath = options.getCacheDirPath();
                if (cacheDirPath == null) {
                    options.getLogger().log(SentryLevel.INFO, "Cache dir is not set, not moving the previous session.");
                    return;
                }
                IEnvelopeCache envelopeDiskCache = options.getEnvelopeDiskCache();
                if (envelopeDiskCache instanceof EnvelopeCache) {
                    EnvelopeCache cache = (EnvelopeCache) envelopeDiskCache;
                    cache.movePreviousSession(new File(cacheDirPath, "session.json"), new File(cacheDirPath, "previous_session.json"));
                    cache.flushPreviousSession();
                    return;
                }
                return;
            // Kinds 4, 8, 9 and 10 run a Function0, and kinds 5, 6 and 7 a ResultCallback, each
            // with no arguments.
            case 4:
                ((Function0) payload).invoke();
                return;
            case 5:
                ((ResultCallback) payload).invoke();
                return;
            case 6:
                ((ResultCallback) payload).invoke();
                return;
            case 7:
                ((ResultCallback) payload).invoke();
                return;
            case 8:
                ((Function0) payload).invoke();
                return;
            case 9:
                ((Function0) payload).invoke();
                return;
            case 10:
                ((Function0) payload).invoke();
                return;
            // Calls c() at least once and again while d still holds 100 or more entries, then sets
            // f to false; if entries remain, f(false) is called.
            case 11:
                io.sentry.logger.c_2 batchProcessor = (io.sentry.logger.c_2) payload;
                ConcurrentLinkedQueue concurrentLinkedQueue = batchProcessor.d;
                do {
                    batchProcessor.c();
                } while (concurrentLinkedQueue.size() >= 100);
                batchProcessor.f.set(false);
                if (concurrentLinkedQueue.isEmpty()) {
                    return;
                }
                batchProcessor.f(false);
                return;
            // Same shape as kind 11, using b(), a 1000-entry threshold and e(false).
            case 12:
                io.sentry.logger.c_2 batchProcessor2 = (io.sentry.logger.c_2) payload;
                ConcurrentLinkedQueue concurrentLinkedQueue2 = batchProcessor2.d;
                do {
                    batchProcessor2.b();
                } while (concurrentLinkedQueue2.size() >= 1000);
                batchProcessor2.f.set(false);
                if (concurrentLinkedQueue2.isEmpty()) {
                    return;
                }
                batchProcessor2.e(false);
                return;
            case 13:
                ((PayResultActivity) payload).finish();
                return;
            // The payload is the kind-15 task that scheduled this one, so its own payload is the
            // ConnectionQueue; countdownActive is cleared before tick runs.
            case 14:
                ConnectionQueue connectionQueue = (ConnectionQueue) ((DispatchTask) payload).payload;
                connectionQueue.logger.log("[ConnectionQueue] createConnectionProcessor:run, countdown finished, running tick in background thread");
                connectionQueue.countdownActive.set(false);
                connectionQueue.tick();
                return;
            // Marks a countdown as active and schedules kind 14 after backoffSeconds, passing this
            // task along; with 30 the tick runs 30 seconds later.
            case 15:
                ConnectionQueue connectionQueue2 = (ConnectionQueue) payload;
                ModuleLogger moduleLogger = connectionQueue2.logger;
                String message = "[ConnectionQueue] createConnectionProcessor:run, backed off, countdown started for "
                        + connectionQueue2.config.backoffSeconds + " seconds";
                moduleLogger.log(message);
                connectionQueue2.countdownActive.set(true);
                connectionQueue2.scheduler.schedule(new DispatchTask(14, this), connectionQueue2.config.backoffSeconds, TimeUnit.SECONDS);
                return;
            case 16:
                ResetResult resetResult = (ResetResult) payload;
                resetResult.resetAfter(resetResult.config.delayMs);
                return;
            case 17:
                ((FrameSource) payload).update(null);
                return;
            case 18:
                // Creates views, so it must run on the main thread. The web view starts with its
                // cache and history cleared, cache mode 2 (LOAD_NO_CACHE) and JavaScript on. The
                // neutral button is added only for a non-empty label, and its listener receives
                // this task.
                RatingsTask ratingsTask = (RatingsTask) payload;
                ratingsTask.owner.logger.log("[ModuleRatings] Calling on main thread");
                Activity activity2 = ratingsTask.activity;
                RatingsWebView ratingsWebView = new RatingsWebView(activity2, 1);
                ratingsWebView.clearCache(true);
                ratingsWebView.clearHistory();
                ratingsWebView.getSettings().setCacheMode(2);
                ratingsWebView.getSettings().setJavaScriptEnabled(true);
                ratingsWebView.loadUrl(ratingsTask.url);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                builder.setView(ratingsWebView);
                String str = ratingsTask.neutralLabel;
                if (str != null && !str.isEmpty()) {
                    builder.setNeutralButton(str, new DispatchClickListener(1, this));
                }
                builder.show();
                return;
            case 19:
                ((PaywallContainer) payload).activity.finish();
                return;
            case 20:
                ((View) payload).setEnabled(true);
                return;
            case 21:
                // Polls the player. A state differing from cachedState triggers resetPlayer, then
                // the task reposts itself after 200 ms while buffering (state 2), 500 ms while
                // ready and playing, or 1000 ms while ready and paused; any other state ends the
                // polling.
                PlayerHost channelPlayerHost = (PlayerHost) payload;
                Handler mainHandler = channelPlayerHost.handler;
                Player exoPlayer = channelPlayerHost.player;
                // A null player ends the polling without reposting.
                if (exoPlayer == null) return;
                if (exoPlayer.getPlaybackState() != channelPlayerHost.cachedState) {
                    channelPlayerHost.resetPlayer();
                }
                // The player is read again, as the reset may have replaced it.
                int pollInterval = channelPlayerHost.player.getPlaybackState();
                if (pollInterval == 2) {
                    mainHandler.postDelayed(this, 200L);
                } else {
                    if (pollInterval != 3) return;
                    if (channelPlayerHost.player.isPlaying()) {
                        mainHandler.postDelayed(this, 500L);
                    } else {
                        mainHandler.postDelayed(this, 1000L);
                    }
                }
                return;
            // Fetches a push token for the application; a null or empty token ends the job, and
            // any other token is reported through onTokenRefresh.
            case 22:
                Application application = ((PushConfig) payload).application;
                int field1 = AuthCodec.STATE;

                String token = PushUtils.fetchPushToken(2, application, ApiSyncHandler.instance.logger);
                if (token == null || "".equals(token)) return;
                PushUtils.onTokenRefresh(2, token);
                return;

            // Kinds above 22 or below 0 land here: the canvas is redrawn and the task reposts
            // itself on uiHandler after idleDelayMs, forming a repeating refresh loop.
            default:
                MainActivity mainActivity2 = (MainActivity) payload;
                int handlerPeriodMs2 = MainActivity.ZERO_INT;
                mainActivity2.invalidateCanvasView();
                mainActivity2.uiHandler.postDelayed(this, mainActivity2.idleDelayMs);
        }
    }
}
