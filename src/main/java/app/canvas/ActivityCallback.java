/*
 * Bundles many zero-argument MainActivity callbacks into one Function0 type, where the kind chosen
 * at construction decides what invoke does. Most kinds return a value read or built from the
 * activity: display facts, host capabilities, debug flags, predictors, renderer objects or canvas
 * bounds. The other kinds run lifecycle steps and return Unit: setup, renderer policy resolution,
 * teardown and display signals. Kind 7 builds and runs kinds 5 and 6 in order. A
 * RefreshRateController takes instances of this type as its value supplier and its mode-change and
 * refresh callbacks.
 */
package app.canvas;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.obnevio.gaganote.MainActivity;

import app.display.DisplayFacts;
import app.guard.ActivityGuard;
import app.host.HostCapabilities;
import app.log.AppLogger;
import ink.render.BoundsAccumulator;
import predictor.pen.PenPredictorFactory;
import predictor.stylus.RealPointPredictor;
import predictor.stylus.SampleStrategy;

import kotlin.jvm.functions.Function0;

/**
 * 按 kind 分派的 MainActivity 回调：提供显示信息、预测器和渲染资源，并执行初始化与清理。
 */
public final class ActivityCallback extends kotlin.jvm.internal.Lambda implements Function0 {
    /**
     * Fixed at construction and read on every invoke; kinds 0 through 21 have their own branches,
     * and any other value takes the default branch.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(MainActivity activity, int kind) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int index = kind;
        switch (index) {
            case 0: {
                Context context = activity;
                // Density and dpi values come from the display metrics, while the screen layout
                // and smallest width come from the configuration.
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                Configuration configuration = context.getResources().getConfiguration();
                Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
                kotlin.Pair screenSize = DisplayFacts.screenSize((WindowManager) systemService);
                int width = ((Number) screenSize.getFirst()).intValue();
                int height = ((Number) screenSize.getSecond()).intValue();
                // The low four bits of screenLayout hold the screen size class.
                int sizeClass = configuration.screenLayout & 0xf;
                // 3/4 对应大屏与超大屏。
                return DisplayFacts.buildFacts(width, height, displayMetrics.density, displayMetrics.densityDpi,
                        displayMetrics.xdpi, displayMetrics.ydpi, sizeClass == 3 || sizeClass == 4,
                        configuration.smallestScreenWidthDp);
            }
            case 1:
                return HostCapabilities.of(activity);
            case 2:
                // The result is false only when the property reads exactly "0"; a null or any
                // other value leaves the feature on.
                return !kotlin.jvm.internal.Intrinsics.areEqual(MainActivity.readDebugProperty(activity, "debug.gaganote.presentation_authority"), "0");
            case 3:
                // Both conditions must hold: the activity must support retained frames, and the
                // debug property must not be exactly "0".
                return activity.supportsRetainedFrame()
                        && !kotlin.jvm.internal.Intrinsics.areEqual(MainActivity.readDebugProperty(activity, "debug.gaganote.retained_frame"), "0");
            case 4:
                return new ActivityViewState(activity);
            case 5: {
                // The orientation lock is updated and native ink is set up before any listener
                // starts.
                activity.updateOrientationLock();
                activity.initNativeInk();
                // The orientation listener is created and enabled only when the activity has
                // already started.
                if (activity.started) {
                    activity.ensureOrientationListener();
                    OrientationEventListener listener = activity.orientationListener;
                    if (listener != null) {
                        listener.enable();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 6:
                activity.resolveRenderingPolicy(true);
                return kotlin.Unit.INSTANCE;
            case 7: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // Builds fresh callbacks for kinds 5 and 6 so that this kind runs both steps in a
                // fixed order.
                ActivityCallback refreshCompatibility = new ActivityCallback(activity, 5);
                ActivityCallback resolvePolicy = new ActivityCallback(activity, 6);
                // This call is outside the try, so a failure in kind 5 reaches the caller and kind
                // 6 never runs.
                refreshCompatibility.invoke();
                Object result;
                try {
                    resolvePolicy.invoke();
                    result = unit;
                } catch (Throwable e) {
                    result = new kotlin.Result.Failure(e);
                }
                // A failure in policy resolution is only logged, and kind 7 still returns Unit.
                Throwable failure = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                if (failure != null) {
                    AppLogger.error("flutterEngine: renderer compatibility refresh failed", null, failure, 10);
                }
                return unit;
            }
            case 8: {
                // Teardown starts by turning native ink off, then disposes and drops the refresh
                // controller so a later setup builds a new one.
                activity.nativeInkEnabled = false;
                RefreshRateController controller = activity.refreshRateController;
                if (controller != null) {
                    controller.dispose();
                }
                activity.refreshRateController = null;
                // The listener is disabled but the field keeps it, so kind 5 can enable it again.
                OrientationEventListener listener = activity.orientationListener;
                if (listener != null) {
                    listener.disable();
                }
                CanvasUnderlay underlayHost = activity.underlayHost;
                if (underlayHost != null) {
                    // The surface is released only when the underlay still holds one; the later
                    // steps run either way.
                    SurfaceView surfaceView = underlayHost.surfaceView;
                    if (surfaceView != null) {
                        underlayHost.releaseSurface(surfaceView);
                    }
                    // After releasing the surface, the underlay is marked DETACHED, queued frames
                    // are cleared and its scheduler is cancelled.
                    // DETACHED is the disposed mark, the queued frames are the create requests
                    // waiting for the surface's first frame, the scheduler the retained frame's
                    // timeout.
                    underlayHost.disposed = true;
                    underlayHost.listeners.entries.clear();
                    underlayHost.handler.removeCallbacks(underlayHost.frameExpiryTask);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                Object predictor = null;
                // A predictor is built only while the ink setting is true; otherwise the result is
                // null.
                if ((Boolean) activity.inkSettings.getValue()) {
                    Object predictorResult;
                    try {
                        View decorView = activity.getWindow().getDecorView();
                        // The predictor reads from the window's decor view using the NEWEST
                        // sampling strategy.
                        predictorResult = new RealPointPredictor(decorView, SampleStrategy.NEWEST);
                    } catch (Throwable e) {
                        predictorResult = new kotlin.Result.Failure(e);
                    }
                    // If the constructor throws, the failure is dropped and the callback returns
                    // null instead of throwing.
                    if (!(predictorResult instanceof kotlin.Result.Failure)) {
                        predictor = predictorResult;
                    }
                }
                return predictor;
            }
            case 10:
                return new ModeResolver(activity);
            case 11:
                return activity.realInkBackend;
            case 12:
                return activity.glOverlay;
            case 13:
                return activity.inkMode;
            case 14: {
                Object predictor = null;
                if ((Boolean) activity.inkSettings.getValue()) {
                    PenPredictorFactory factory = activity.penPredictor;
                    String brand = Build.BRAND;
                    String manufacturer = Build.MANUFACTURER;
                    // The device check ignores case and looks at both the brand and the
                    // manufacturer; a match on either one gives null.
                    if (!kotlin.text.StringsKt.equals(brand, "vivo", true) && !kotlin.text.StringsKt.equals(manufacturer, "vivo", true)) {
                        predictor = factory.createPredictor();
                    }
                }
                return predictor;
            }
            case 15:
                return ActivityGuard.attach(activity);
            case 16: {
                RectF rect = activity.canvasRect;
                Object bounds = null;
                // With no canvas rect the result is null. A rect of (10, 20, 110, 220) gives minX
                // 10, minY 20, maxX 110 and maxY 220.
                if (rect != null) {
                    float left = rect.left;
                    float top = rect.top;
                    float right = rect.right;
                    float bottom = rect.bottom;
                    // A new accumulator is made on each call, so callers never share one bounds
                    // object.
                    BoundsAccumulator accumulator = new BoundsAccumulator();
                    bounds = accumulator;
                    accumulator.minX = left;
                    accumulator.minY = top;
                    accumulator.maxX = right;
                    accumulator.maxY = bottom;
                }
                return bounds;
            }
            case 17:
                return activity.canvasFocused;
            case 18:
                return activity.settingsHolder.value;
            case 19:
                return activity.inkRenderer;
            case 20: {
                CanvasUnderlay underlayHost = activity.underlayHost;
                // Display signals are dropped while no underlay exists.
                if (underlayHost != null) {
                    underlayHost.onDisplaySignal(SurfaceSignal.DISPLAY_CHANGED);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                CanvasUnderlay underlayHost = activity.underlayHost;
                if (underlayHost != null) {
                    underlayHost.onDisplaySignal(SurfaceSignal.DISPLAY_MOVED);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Object predictor = null;
                // Works like kind 9, except that the sampling strategy depends on
                // activity.acceptFarthest.
                if ((Boolean) activity.inkSettings.getValue()) {
                    Object predictorResult;
                    try {
                        View decorView = activity.getWindow().getDecorView();
                        SampleStrategy strategy = activity.acceptFarthest
                                ? SampleStrategy.FARTHEST_ACCEPTED
                                : SampleStrategy.NEAREST_AHEAD;
                        predictorResult = new RealPointPredictor(decorView, strategy);
                    } catch (Throwable e) {
                        predictorResult = new kotlin.Result.Failure(e);
                    }
                    if (!(predictorResult instanceof kotlin.Result.Failure)) {
                        predictor = predictorResult;
                    }
                }
                return predictor;
            }
        }
    }
}
