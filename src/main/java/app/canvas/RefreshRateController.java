/*
 * Chooses and applies a preferred display mode for the canvas window, and reports the display's
 * refresh state as CanvasRefreshSnapshot values. Display listener callbacks go through
 * eventDispatcher, which maps each event to an InvalidationReason. Most reasons lead to publish,
 * which computes a snapshot, stores it in the snapshot field and emits it through onSnapshot when
 * it changed or when emission is forced. Mode changes are instead merged by the throttle's
 * FrameHandoff and handled 300 ms later on the main-looper handler. The snapshot, selectedMode and
 * appliedMode fields are shared by these paths, and dispose clears the pending work and the
 * applied-mode record.
 */
package app.canvas;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obnevio.gaganote.MainActivity;

import app.asr.DispatchLambda;
import app.asr.LazyValueSupplier;
import app.canvas.frame.FrameHandoff;
import app.debounce.DoubleBufferStrategy;
import app.log.AppLogger;
import app.stats.StatisticsHelper;
import ink.render.ChannelHandler;
import io.flutter.embedding.android.FlutterSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;

/**
 * 管理画布层的刷新率选择、snapshot 生成和系统显示状态跟踪。
 */
public final class RefreshRateController implements DisplayManager.DisplayListener {
    /**
     * Slack in Hz allowed above the requested ceiling, so a mode reported as 60.3 Hz still counts
     * as 60.
     */
    private static final float RATE_TOLERANCE = 0.5f;
    /**
     * Returned when no display or current mode can be read: 60 Hz effective, zero capability and
     * requested rate, zero mode ids, SAFETY_DEFAULT source.
     */
    public static final CanvasRefreshSnapshot DEFAULT_SNAPSHOT = new CanvasRefreshSnapshot(
            0.0f,
            0.0f,
            60.0f,
            DisplayModeType.SAFETY_DEFAULT,
            0,
            0
    );

    public final MainActivity activity;
    public final ActivityCallback activityCallback;
    public final ChannelHandler onSnapshot;
    public final Function0 onModeChange;
    public final Function0 onRefresh;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DisplayManager displayManager;
    /**
     * Holds the pending mode-change value and dirty flag, uses a FrameHandoff as its scheduler and
     * a DispatchLambda as its action.
     */
    public final DoubleBufferStrategy throttle;
    public final WindowSurfaceHolder eventDispatcher;

    /**
     * Last computed snapshot; publish compares new results against it, and currentSnapshot falls
     * back to it when computing fails.
     */
    public CanvasRefreshSnapshot snapshot = DEFAULT_SNAPSHOT;
    public CanvasDisplayMode selectedMode;
    public float requestedRate;
    public boolean registered;
    /**
     * Records the display, mode and rate last written to the window, so a later unforced call can
     * skip writing them again; null means nothing is known to be applied.
     */
    public AppliedCanvasModeRequest appliedMode;

    public RefreshRateController(
            MainActivity activity,
            ActivityCallback activityCallback,
            ChannelHandler onSnapshot,
            ActivityCallback onModeChange,
            ActivityCallback onRefresh,
            Float requestedRate
    ) {
        this.activity = activity;
        this.activityCallback = activityCallback;
        this.onSnapshot = onSnapshot;
        this.onModeChange = onModeChange;
        this.onRefresh = onRefresh;
        Object systemService = activity.getSystemService(Context.DISPLAY_SERVICE);
        // Stays null when the service is not a DisplayManager, and dispose then skips
        // unregistering.
        DisplayManager dm = systemService instanceof DisplayManager
                ? (DisplayManager) systemService
                : null;
        this.displayManager = dm;
        FrameHandoff frameHandoff = new FrameHandoff(handler);
        DispatchLambda renderStart = new DispatchLambda(24, this);
        DoubleBufferStrategy strategy = new DoubleBufferStrategy(0);
        strategy.scheduler = frameHandoff;
        strategy.action = renderStart;
        this.throttle = strategy;
        LazyValueSupplier selectionConsumer = new LazyValueSupplier(22, this);
        WindowSurfaceHolder dispatcher = new WindowSurfaceHolder();
        dispatcher.valueSupplier = activityCallback;
        dispatcher.sizeSupplier = selectionConsumer;
        this.eventDispatcher = dispatcher;
        // The rate is clamped once here and clamped again in preferredMode.
        this.requestedRate = StatisticsHelper.INSTANCE.clampElevation(requestedRate);
    }

    /**
     * Depth-first search from view: a matching view is returned at once, otherwise children are
     * searched in order and the first match wins; null when none is found.
     */
    public static FlutterSurfaceView findFlutterView(View view) {
        if (view instanceof FlutterSurfaceView) {
            return (FlutterSurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                FlutterSurfaceView found = findFlutterView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void updateSystemFrameRateHint(View view, float rate) {
        // A lookup failure and an exception thrown by the call both end up as a Failure; neither
        // reaches the caller.
        Object hintResult;
        try {
            // 通过反射调用，旧系统上没有该方法时只记录日志。
            hintResult = View.class.getMethod("setRequestedFrameRate", float.class).invoke(view, rate);
        } catch (Throwable e) {
            hintResult = new kotlin.Result.Failure(e);
        }
        if (hintResult instanceof kotlin.Result.Failure) {
            AppLogger.log(
                    "debug",
                    "refreshRate: view hint unavailable",
                    "HomePage",
                    Collections.singletonMap("view", view.getClass().getSimpleName())
            );
        }
    }

    /**
     * Only ordinals 1 and 2 act, and both force an emitted snapshot; ordinal 2 calls onRefresh
     * first. Any other reason is ignored.
     */
    public final void handleAction(InvalidationReason action) {
        int ordinal = action.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                return;
            }
            onRefresh.invoke();
            publish(true, true);
            return;
        }
        publish(true, true);
    }

    /** 重新计算显示 snapshot，并在需要时重新选择首选刷新模式。 */
    public final CanvasRefreshSnapshot computeSnapshot(boolean force) {
        // A null display clears both the selection and the applied record, so the next successful
        // call writes the window mode again.
        CanvasDisplayState display = queryDisplay();
        if (display == null) {
            selectedMode = null;
            appliedMode = null;
            return DEFAULT_SNAPSHOT;
        }

        int displayId = display.displayId;
        ArrayList<CanvasDisplayMode> modes = display.modes;
        CanvasDisplayMode current = display.currentMode;
        int physicalWidth = current.physicalWidth;
        int physicalHeight = current.physicalHeight;
        float requested = requestedRate;
        // The candidate mode is picked only among modes with the current physical resolution, so
        // this never asks for a resolution change.
        CanvasDisplayMode preferred = preferredMode(modes, physicalWidth, physicalHeight, requested);
        selectedMode = preferred;

        if (preferred == null) {
            appliedMode = null;
        } else {
            float targetRate = preferred.refreshRateHz;
            int targetModeId = preferred.modeId;
            Activity host = activity;
            boolean alreadyApplied = false;
            // When forced, or when the last request differs by display, mode id or rate, the
            // window attributes are always written again.
            if (!force) {
                AppliedCanvasModeRequest previous = appliedMode;
                if (previous != null
                        && previous.displayId == displayId
                        && previous.modeId == targetModeId
                        && StatisticsHelper.INSTANCE.nearlyEqual(previous.refreshRateHz, targetRate)) {
                    Object preservedStateResult;
                    try {
                        WindowManager.LayoutParams attributes = host.getWindow().getAttributes();
                        // The previous request counts only if the window still carries the same
                        // mode id and a nearly equal rate; if reading the attributes throws, it is
                        // treated as not applied.
                        preservedStateResult = attributes.preferredDisplayModeId == targetModeId
                                && StatisticsHelper.INSTANCE.nearlyEqual(attributes.preferredRefreshRate, targetRate);
                    } catch (Throwable e) {
                        preservedStateResult = new kotlin.Result.Failure(e);
                    }
                    alreadyApplied = (Boolean) (preservedStateResult instanceof kotlin.Result.Failure
                            ? Boolean.FALSE
                            : preservedStateResult);
                }
            }
            if (!alreadyApplied) {
                // Cleared before the attempt, so a failed write leaves no stale applied record.
                appliedMode = null;
                Object applyResult;
                try {
                    Window window = host.getWindow();
                    WindowManager.LayoutParams attributes = host.getWindow().getAttributes();
                    attributes.preferredDisplayModeId = targetModeId;
                    attributes.preferredRefreshRate = targetRate;
                    window.setAttributes(attributes);
                    applyResult = Boolean.TRUE;
                } catch (Throwable e) {
                    applyResult = new kotlin.Result.Failure(e);
                }
                Throwable applyFailure = applyResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) applyResult).exception : null;
                if (applyFailure != null) {
                    AppLogger.warnDefaults(
                            "refreshRate: apply failed",
                            Collections.singletonMap("message", applyFailure.getMessage()),
                            null,
                            12
                    );
                    applyResult = Boolean.FALSE;
                }
                boolean applied = (Boolean) applyResult;
                // Frame-rate hints are sent only for a positive target rate, first to the decor
                // view and then to the first FlutterSurfaceView inside it.
                if (!(targetRate <= 0.0F)) {
                    View decorView = host.getWindow().getDecorView();
                    updateSystemFrameRateHint(decorView, targetRate);
                    FlutterSurfaceView surfaceView = findFlutterView(decorView);
                    if (surfaceView != null) {
                        updateSystemFrameRateHint(surfaceView, targetRate);
                    }
                }
                AppLogger.info(
                        "refreshRate: preferred mode",
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] {
                                new kotlin.Pair("modeId", targetModeId),
                                new kotlin.Pair("rate", targetRate)
                        }),
                        4
                );
                // appliedMode is recorded only when setAttributes returned without throwing; the
                // hints and the log line do not affect it.
                if (applied) {
                    appliedMode = new AppliedCanvasModeRequest(displayId, targetModeId, targetRate);
                }
            }
        }

        // The display is read again because applying a mode can change the current one; if this
        // read fails, the mode from before applying is used.
        CanvasDisplayState displayAfter = queryDisplay();
        CanvasDisplayMode modeAfter = displayAfter != null ? displayAfter.currentMode : current;
        kotlin.sequences.Sequence modeSequence = CollectionsKt.asSequence(modes);
        ItemMatcher matcher = new ItemMatcher(modeAfter.physicalWidth, modeAfter.physicalHeight);
        // Capability is the highest rate among the original mode list entries kept by an
        // ItemMatcher built from the post-apply resolution; with no match it becomes 0.
        Iterator iterator = SequencesKt.filter(modeSequence, matcher).iterator();
        Float maxRate;
        if (!iterator.hasNext()) {
            maxRate = null;
        } else {
            float rate = ((CanvasDisplayMode) iterator.next()).refreshRateHz;
            while (iterator.hasNext()) {
                rate = Math.max(rate, ((CanvasDisplayMode) iterator.next()).refreshRateHz);
            }
            maxRate = rate;
        }
        float capabilityHz = maxRate != null ? maxRate : 0.0F;
        // Requested rate and requested mode id are 0 when no preferred mode was found.
        float requestedHz = preferred != null ? preferred.refreshRateHz : 0.0F;
        float effectiveHz = modeAfter.refreshRateHz;
        int currentModeId = modeAfter.modeId;
        int requestedModeId = preferred != null ? preferred.modeId : 0;
        return new CanvasRefreshSnapshot(
                capabilityHz,
                requestedHz,
                effectiveHz,
                DisplayModeType.CURRENT_DISPLAY_MODE,
                currentModeId,
                requestedModeId
        );
    }

    /**
     * Three tiers, for example with same-resolution modes of 60, 90, 120 and 144 Hz. A ceiling of
     * 90 picks the highest mode up to 90.5, which is 90. A ceiling of 50 finds no mode up to 50.5,
     * so it picks the lowest mode up to 120.5, which is 60. With only 144 and 165 Hz, both tiers
     * are empty, so the highest mode, 165, is chosen. Null means no mode has this resolution.
     */
    private CanvasDisplayMode preferredMode(
            ArrayList<CanvasDisplayMode> modes,
            int physicalWidth,
            int physicalHeight,
            float requestedRate
    ) {
        ArrayList<CanvasDisplayMode> sameResolution = new ArrayList<>();
        for (CanvasDisplayMode mode : modes) {
            if (mode.physicalWidth == physicalWidth && mode.physicalHeight == physicalHeight) {
                sameResolution.add(mode);
            }
        }
        if (sameResolution.isEmpty()) {
            return null;
        }
        float ceiling = StatisticsHelper.INSTANCE.clampElevation(requestedRate);
        // 优先选择不高于请求刷新率的最高模式。
        ArrayList<CanvasDisplayMode> atRequestedTier = new ArrayList<>();
        for (CanvasDisplayMode mode : sameResolution) {
            if (mode.refreshRateHz <= RATE_TOLERANCE + ceiling) {
                atRequestedTier.add(mode);
            }
        }
        if (!atRequestedTier.isEmpty()) {
            CanvasDisplayMode highest = null;
            for (CanvasDisplayMode mode : atRequestedTier) {
                // The strict comparison keeps the first mode listed when rates are equal; the
                // lowest-rate search below breaks ties the same way.
                if (highest == null || Float.compare(highest.refreshRateHz, mode.refreshRateHz) < 0) {
                    highest = mode;
                }
            }
            return highest;
        }
        // 否则选择 120Hz 以内的最低模式。
        ArrayList<CanvasDisplayMode> atWriting = new ArrayList<>();
        for (CanvasDisplayMode mode : sameResolution) {
            if (mode.refreshRateHz <= 120.5F) {
                atWriting.add(mode);
            }
        }
        if (!atWriting.isEmpty()) {
            CanvasDisplayMode lowest = null;
            for (CanvasDisplayMode mode : atWriting) {
                if (lowest == null || Float.compare(lowest.refreshRateHz, mode.refreshRateHz) > 0) {
                    lowest = mode;
                }
            }
            return lowest;
        }
        // 都不满足时取同分辨率下的最高模式。
        CanvasDisplayMode highest = null;
        for (CanvasDisplayMode mode : sameResolution) {
            if (highest == null || Float.compare(highest.refreshRateHz, mode.refreshRateHz) < 0) {
                highest = mode;
            }
        }
        return highest;
    }

    public final CanvasDisplayState queryDisplay() {
        Activity host = activity;
        // From API 30 the activity's own display is used; older releases fall back to the window
        // manager's default display.
        Display display = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? host.getDisplay()
                : host.getWindowManager().getDefaultDisplay();
        if (display != null) {
            Display.Mode mode = display.getMode();
            CanvasDisplayMode current;
            if (mode != null) {
                current = new CanvasDisplayMode(
                        mode.getModeId(),
                        mode.getPhysicalWidth(),
                        mode.getPhysicalHeight(),
                        mode.getRefreshRate()
                );
            } else {
                current = null;
            }
            // A display without a current mode is treated like a missing display, and
            // computeSnapshot then returns the default snapshot.
            if (current != null) {
                int displayId = display.getDisplayId();
                Display.Mode[] modesArray = display.getSupportedModes();
                ArrayList<CanvasDisplayMode> modes = new ArrayList<>(modesArray.length);
                for (Display.Mode supported : modesArray) {
                    modes.add(new CanvasDisplayMode(
                            supported.getModeId(),
                            supported.getPhysicalWidth(),
                            supported.getPhysicalHeight(),
                            supported.getRefreshRate()
                    ));
                }
                return new CanvasDisplayState(displayId, current, modes);
            }
        }
        return null;
    }

    /**
     * forceEmit skips the change check; force is passed through so computeSnapshot writes the
     * window mode again even when it seems already applied.
     */
    public final void publish(boolean forceEmit, boolean force) {
        CanvasRefreshSnapshot previous = snapshot;
        // The snapshot field is updated even when nothing is emitted, so the next comparison uses
        // the newest values.
        CanvasRefreshSnapshot next = currentSnapshot(force);
        // Mode ids and the source must match exactly, while the three rates only need to be nearly
        // equal.
        if (!forceEmit
                && previous.effectiveSource == next.effectiveSource
                && previous.currentModeId == next.currentModeId
                && previous.requestedModeId == next.requestedModeId
                && StatisticsHelper.INSTANCE.nearlyEqual(previous.capabilityHz, next.capabilityHz)
                && StatisticsHelper.INSTANCE.nearlyEqual(previous.requestedHz, next.requestedHz)
                && StatisticsHelper.INSTANCE.nearlyEqual(previous.effectiveHz, next.effectiveHz)) {
            return;
        }
        onSnapshot.invoke(next);
    }

    public final CanvasRefreshSnapshot currentSnapshot(boolean force) {
        Object snapshotResult;
        try {
            snapshotResult = computeSnapshot(force);
        } catch (Throwable e) {
            snapshotResult = new kotlin.Result.Failure(e);
        }
        Throwable failure = snapshotResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) snapshotResult).exception : null;
        if (failure != null) {
            AppLogger.warnDefaults(
                    "refreshRate: snapshot failed",
                    Collections.singletonMap("message", failure.getMessage()),
                    null,
                    12
            );
            // When computing fails, the last good snapshot is kept, and publish then sees no
            // change unless emission is forced.
            snapshotResult = snapshot;
        }
        snapshot = (CanvasRefreshSnapshot) snapshotResult;
        return snapshot;
    }

    /**
     * Can run more than once; it unregisters the display listener only while registered, so a
     * second call skips that step.
     */
    public final void dispose() {
        if (registered) {
            try {
                DisplayManager dMgr = displayManager;
                if (dMgr != null) {
                    dMgr.unregisterDisplayListener(this);
                }
            } catch (Throwable ignored) {
                // 注销失败不影响后续清理。
            }
            registered = false;
        }
        DoubleBufferStrategy strategy = throttle;
        FrameHandoff frameHandoff = (FrameHandoff) strategy.scheduler;
        // A mode-change flush still waiting in the handoff is cancelled, and the throttle's
        // pending value and dirty flag are cleared, so it cannot run after disposal.
        Runnable pending = (Runnable) frameHandoff.extra;
        if (pending != null) {
            ((Handler) frameHandoff.payload).removeCallbacks(pending);
        }
        frameHandoff.extra = null;
        strategy.pendingValue = null;
        strategy.dirty = false;
        // Removes every callback and message still queued on this controller's main-looper
        // handler.
        handler.removeCallbacksAndMessages(null);
        eventDispatcher.lastSize = null;
        // Forgetting the last size and the applied mode makes the next computeSnapshot write the
        // window mode again.
        appliedMode = null;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        InvalidationReason action = eventDispatcher.resolveAction(SurfaceLifecycleEvent.DISPLAY_ADDED, null);
        handleAction(action);
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        Integer targetDisplayId = displayId;
        // Ordinal 1 is a mode change that goes through the throttle; ordinal 2 is handled as
        // MOVED; any other result is ignored.
        int ordinal = eventDispatcher.resolveAction(SurfaceLifecycleEvent.DISPLAY_CHANGED, targetDisplayId).ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                return;
            }
            handleAction(InvalidationReason.MOVED);
            return;
        }
        onModeChange.invoke();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DoubleBufferStrategy strategy = throttle;
        // The value and dirty flag are set before scheduling, so the delayed flush finds pending
        // work.
        strategy.pendingValue = unit;
        strategy.dirty = true;
        FrameHandoff frameHandoff = (FrameHandoff) strategy.scheduler;
        Handler handoffHandler = (Handler) frameHandoff.payload;
        LazyValueSupplier flush = new LazyValueSupplier(21, strategy);
        Runnable pending = (Runnable) frameHandoff.extra;
        if (pending != null) {
            handoffHandler.removeCallbacks(pending);
        }
        // 连续的显示变化合并为一次，延迟 300ms 处理。
        // The task forgets itself before flushing.
        Runnable task = () -> {
            frameHandoff.extra = null;
            flush.invoke();
        };
        // The task is stored in frameHandoff.extra so that the next change or dispose can cancel
        // it.
        frameHandoff.extra = task;
        handoffHandler.postDelayed(task, 300L);
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        InvalidationReason action = eventDispatcher.resolveAction(SurfaceLifecycleEvent.DISPLAY_REMOVED, null);
        handleAction(action);
    }
}
