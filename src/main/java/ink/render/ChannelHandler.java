/*
 * Runs one of several activity-side callbacks, chosen by the opcode fixed at construction, and
 * each takes a single argument: UI-thread and handler posting, surface lease lookups, stage
 * dispatch, refresh-rate hints, mesh render failures and a renderer mode check. invoke casts its
 * argument to the type its branch expects, so a wrong type throws ClassCastException. Every opcode
 * outside 0 to 6 takes the default branch.
 */
package ink.render;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.asr.DispatchLambda;
import app.asr.MainThreadTask;
import app.canvas.CanvasMode;
import app.canvas.CanvasRefreshSnapshot;
import app.canvas.CanvasUnderlay;
import app.canvas.ModeResolver;
import app.log.AppLogger;
import com.obnevio.gaganote.MainActivity;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.ui.MainThreadAction;

public final class ChannelHandler extends Lambda implements Function1 {
    public ChannelHandler(MainActivity mainActivity, int i) {
        super(1);
        this.opcode = i;
        this.activity = mainActivity;
    }

    public final Object invoke(Object p0) {
        Object obj;
        int i = opcode;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                Function0 listener = (Function0) p0;
                // getClass() throws NullPointerException on a null argument, so a null listener
                // fails here before anything is posted; the other branches use the same check.
                listener.getClass();
                mainActivity.runOnUiThread(new Function0Runnable(listener, 0));
                return Unit.INSTANCE;
            case 1:
                Runnable task = (Runnable) p0;
                task.getClass();
                // This posts to the activity's main handler instead of calling runOnUiThread, so
                // the task runs later even when the caller is already on the main thread.
                mainActivity.mainHandler.post(task);
                return Unit.INSTANCE;
            case 2:
                long surfaceId = ((Number) p0).longValue();
                StrokeTokenAddress lease = (StrokeTokenAddress) mainActivity.activeSurfaces.get(surfaceId);
                // Returns null when no lease is registered under the id; otherwise it returns the
                // lease's current generation.
                return lease != null ? Long.valueOf(lease.generation) : (Long) null;
            case 3:
                long surfaceId2 = ((Number) p0).longValue();
                // Returns whether the id has been retired; an id that was never registered also
                // gives false.
                return Boolean.valueOf(mainActivity.retiredSurfaces.contains(surfaceId2));
            case 4:
                String stage = (String) p0;
                stage.getClass();
                mainActivity.runOnUiThread(new app.canvas.DispatchTask(0, mainActivity, stage));
                return Unit.INSTANCE;
            case 5:
                CanvasRefreshSnapshot snapshot = (CanvasRefreshSnapshot) p0;
                snapshot.getClass();
                // The hint is applied only when the underlay, its SurfaceView, holder and surface
                // all exist and the surface is valid; any missing link skips it without error.
                CanvasUnderlay canvasUnderlay = mainActivity.underlayHost;
                if (canvasUnderlay != null) {
                    float requestedHz = snapshot.requestedHz;
                    SurfaceView surfaceView = canvasUnderlay.surfaceView;
                    if (surfaceView != null) {
                        SurfaceHolder holder = surfaceView.getHolder();
                        if (holder != null) {
                            Surface surface = holder.getSurface();
                            if (surface != null) {
                                // only a valid surface can take the new frame rate
                                if (!surface.isValid()) {
                                    surface = null;
                                }
                                if (surface != null) {
                                    mainActivity.applyRefreshRateHint(surface, requestedHz);
                                }
                            }
                        }
                    }
                }
                // The debug channel is notified even when no hint could be applied, so listeners
                // see every snapshot.
                MethodChannel channel = mainActivity.debugChannel;
                if (channel != null) {
                    channel.invokeMethod("onCanvasRefreshRateChanged", snapshot.toMap(), null);
                }
                return Unit.INSTANCE;
            case 6:
                MeshRenderFailure failure = (MeshRenderFailure) p0;
                failure.getClass();
                long strokeId = failure.strokeId;
                Long generation = failure.generation;
                // The failure goes to two places: to the activity on the UI thread, and to the
                // preview's render-thread handler when a preview exists.
                mainActivity.runOnUiThread(new MainThreadAction(mainActivity, strokeId, generation, 3));
                MeshInkPreview view = mainActivity.underlayRequest;
                if (view != null) {
                    HandlerHolder renderThread = view.settings;
                    MainThreadTask mainThreadTask = new MainThreadTask(10, view, failure);
                    renderThread.handler.post(mainThreadTask);
                }
                return Unit.INSTANCE;
            default:
                CanvasMode requestedMode = (CanvasMode) p0;
                requestedMode.getClass();
                ModeResolver modeResolver = (ModeResolver) ((Lazy) mainActivity.systemBarsState).getValue();
                modeResolver.getClass();
                Function1 predicate = new DispatchLambda(26, modeResolver);
                try {
                    // The requested mode is accepted when it already equals the resolved mode;
                    // only otherwise is the predicate run with the mode's key.
                    boolean bootstrap = modeResolver.resolveMode() == requestedMode;
                    obj = Boolean.valueOf(bootstrap);
                    if (!bootstrap) {
                        obj = Boolean.valueOf(((Boolean) predicate.invoke(requestedMode.key)).booleanValue());
                    }
                } catch (Throwable failure2) {
                    obj = new Result.Failure(failure2);
                }
                Boolean bool = Boolean.valueOf(false);
                // Any exception from resolving the mode or from the predicate is held as a
                // Result.Failure and counted as false, so it reaches the log line below instead of
                // propagating.
                boolean result = (Boolean) (obj instanceof Result.Failure ? bool : obj);
                if (!result) {
                    AppLogger.error("flutterEngine: renderer compatibility cache write failed", null, null, 14);
                }
                return Unit.INSTANCE;
        }
    }
    /**
     * Selects the branch of invoke and stays fixed for the life of the instance.
     */
    public final int opcode;
    public final MainActivity activity;
}
