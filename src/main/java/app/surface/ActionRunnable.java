/*
 * Packs many unrelated one-shot jobs into one Runnable: getResult picks which job run() performs,
 * and target holds the object that job acts on, cast to the type that case expects. The generic
 * constructor takes both values directly, while the two typed constructors fix the selector at 14
 * or 18. The jobs include polling a directory of descriptor-named files and trimming a tracked
 * list, running a segmenter's event loop, draining a serial executor one task per dispatch,
 * deleting aged files, inserting a transparent SurfaceView before a Flutter view, and stopping or
 * resetting monitoring and replay state. A throwable from any case is rethrown unchanged through
 * sneakyThrow, so checked exceptions leave run() without being wrapped.
 */
package app.surface;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.FrameMetricsAggregator;
import androidx.graphics.surface.SurfaceControlCompat;
import androidx.hardware.SyncFenceBindings;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.asr.LazyValueSupplier;
import app.asr.VadSegmenter;
import app.config.EngineLoader;
import app.config.LoaderTask;
import app.engine.FrameMetricsTracker;
import app.imagepicker.ImagePickerFilter;
import app.imagepicker.PickerState;
import app.log.AppLogger;

import com.obnevio.gaganote.cydelia.CydeLiaReceiverActivity;

import executor.SerialExecutor;

import fence.FenceEntry;
import fence.FenceEntryComparator;

import glrender.FrontBufferedRenderer;

import handler.HandlerWorker;

import ink.render.FrameCallbackTask;
import ink.render.FrontBufferedCompositor;
import ink.render.FunctionRef;
import ink.render.RendererHandle;
import ink.render.SurfaceCallback;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.IScopes;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;
import io.sentry.android.core.anr.MainThreadClock;
import io.sentry.android.core.b1_2;
import io.sentry.android.core.h0_2;
import io.sentry.android.core.i0_2;
import io.sentry.android.core.l1_2;
import io.sentry.android.core.o1;
import io.sentry.android.core.p1_2;
import io.sentry.android.core.q0_2;
import io.sentry.android.core.w1_2;
import io.sentry.android.core.x1_2;
import io.sentry.android.core.y1_2;
import io.sentry.android.replay.ReplayCache;
import io.sentry.m2_2;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.SentryId;
import io.sentry.util.AutoClosableReentrantLock;
import io.sentry.util.FileUtils;
import io.sentry.util.LazyEvaluator;

import refcount.RefCountedResource;

import tasks.TaskRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;

/**
 * Runnable that performs one of several tasks on {@link #target}, selected by {@link #getResult}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Each case casts this to its own type, so pairing it with the wrong getResult fails with a
     * ClassCastException inside run(), which is then rethrown.
     */
    public final Object target;
    /**
     * Values 0 to 28 each have their own case, and any other value falls to the default, which
     * does the same close as case 28.
     */
    public final int getResult;

    /**
     * Fixes the selector at 14, so run() writes the uptime clock into the passed object's h field
     * and clears its t flag.
     */
    public ActionRunnable(io.sentry.android.core.a watchdog, m2_2 ignored) {
        this.getResult = 14;
        this.target = watchdog;
    }

    /**
     * Job 3 scans the directory in monitor.b and treats each file name as an integer fd. It
     * records an entry for each fd whose signal time, passed through a(), exceeds 3000. It then
     * either reposts itself or stops the worker, and last runs and empties the queued callbacks.
     */
    private final void checkFileDescriptors() {
        androidx.hardware.a monitor = (androidx.hardware.a) this.target;
        File[] listFiles = monitor.b.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                try {
                    // A name that is not an integer throws NumberFormatException, which is logged;
                    // only that file is skipped.
                    int parseInt = Integer.parseInt(file.getName());
                    long nGetSignalTime = SyncFenceBindings.a.nGetSignalTime(parseInt);
                    if (androidx.hardware.a.a(nGetSignalTime) > 3000) {
                        monitor.f.add(new FenceEntry(parseInt, nGetSignalTime));
                        // Once the list passes 100 entries it is sorted with comparator mode 0 and
                        // trimmed from the end, so which entries go depends on that comparator's
                        // order. For example, at 101 entries the list is sorted and one tail entry
                        // is removed.
                        if (monitor.f.size() > 100) {
                            ArrayList arrayList = monitor.f;
                            if (arrayList.size() > 1) {
                                CollectionsKt.sortWith(arrayList, new FenceEntryComparator(0));
                            }
                            // Trim to 100 tracked entries, force-closing removed fences that are still old.
                            while (arrayList.size() > 100) {
                                FenceEntry entry = (FenceEntry) CollectionsKt.removeLast(arrayList);
                                // The signal time is read again, so only fds still past the
                                // threshold are force-closed; other removed entries are just
                                // dropped. Any error is swallowed, so trimming continues down to
                                // 100.
                                try {
                                    int fd = entry.fd;
                                    SyncFenceBindings.Companion companion = SyncFenceBindings.a;
                                    if (androidx.hardware.a.a(companion.nGetSignalTime(fd)) > 3000) {
                                        companion.nForceClose(fd);
                                    }
                                } catch (Throwable unused) {
                                }
                            }
                        }
                    }
                } catch (NumberFormatException unused2) {
                    Log.w("FileDescriptorMonitor", "Unable to parse fd value from name " + file.getName());
                }
            }
        }
        // While monitor.a is set, the scan reposts itself on the worker's handler after 1000 ms.
        // Once it is cleared, monitor.d decides whether the worker thread is quit. The stopped
        // check keeps either branch from acting on a worker that has already stopped.
        if (monitor.a.get()) {
            HandlerWorker worker = monitor.e;
            if (!worker.stopped) {
                Runnable actionRunnable = monitor.g;
                // getClass() throws NullPointerException here if g is null, before anything is
                // posted.
                actionRunnable.getClass();
                worker.handler.postDelayed(actionRunnable, 1000L);
            }
        } else if (monitor.d.get()) {
            HandlerWorker worker = monitor.e;
            if (!worker.stopped) {
                // Setting stopped after quitting means a later pass neither posts to nor quits
                // this worker again.
                worker.thread.quit();
                worker.stopped = true;
            }
        }
        // The callbacks are run and the list is cleared under the same lock, so another thread
        // cannot add a callback between the run and the clear.
        synchronized (monitor.c) {
            for (Function0 function0 : (ArrayList<Function0>) monitor.c) {
                function0.invoke();
            }
            monitor.c.clear();
        }
    }

    /**
     * Job 21 runs under lock e. If a result consumer g is still pending, it logs a warning, hands
     * g null and replaces it with a new o1 built from the profiler. Listener i is then told
     * NOT_RECORDED outside the lock, and only when this call did the replacement.
     */
    private final void onProfilingTimeout() {
        p1_2 profiler = (p1_2) this.target;
        boolean timedOut = false;
        synchronized (profiler.e) {
            if (profiler.g != null) {
                profiler.a.log(SentryLevel.WARNING, "Timed out waiting for Perfetto profiling result.");
                profiler.g.accept(null);
                profiler.g = new o1(profiler);
                timedOut = true;
            }
        }
        if (timedOut) {
            io.sentry.android.core.internal.profiling.a listener = profiler.i;
            if (listener != null) {
                listener.a(io.sentry.profiling.c_2.NOT_RECORDED);
            }
        }
    }

    @Override
    public final void run() {
        // Every case runs inside this one try, so checked exceptions, such as InterruptedException
        // from wait() in case 1, reach sneakyThrow.
        try {
            switch (this.getResult) {
                case 0:
                    ((SurfaceControlCompat.TransactionCommittedListener) this.target).onTransactionCommitted();
                    return;
                case 1:
                    // Job 1 is a consumer loop: it blocks on lock until a segment or a flush is
                    // signalled, then delivers one event string per wakeup.
                    VadSegmenter vadSegmenter = (VadSegmenter) this.target;
                    try {
                        // Deliver events until a finish was requested and nothing is pending.
                        boolean finished;
                        do {
                            String event;
                            synchronized (vadSegmenter.lock) {
                                boolean ready;
                                // wait() sits in a loop, so spurious wakeups and notifications
                                // about finishRequested only re-check the two flags.
                                while (true) {
                                    ready = vadSegmenter.segmentReady;
                                    if (ready || vadSegmenter.flushRequested) {
                                        break;
                                    }
                                    vadSegmenter.lock.wait();
                                }
                                // A ready segment wins. If both flags are set, "segment ready" is
                                // sent first and the flush stays pending for the next pass, which
                                // sends "stop flush".
                                if (ready) {
                                    vadSegmenter.segmentReady = false;
                                    event = "segment ready";
                                } else {
                                    vadSegmenter.flushRequested = false;
                                    event = "stop flush";
                                }
                            }
                            // Errors from onEvent go to onError, and errors from onError are
                            // dropped, so a failing callback does not end the loop.
                            try {
                                vadSegmenter.onEvent.invoke(event);
                            } catch (Throwable th) {
                                try {
                                    vadSegmenter.onError.invoke(th);
                                } catch (Throwable ignored) {
                                }
                            }
                            synchronized (vadSegmenter.lock) {
                                finished = vadSegmenter.finishRequested
                                        && !vadSegmenter.segmentReady
                                        && !vadSegmenter.flushRequested;
                            }
                        } while (!finished);
                    } finally {
                        // Whether the loop ends normally or by an exception such as an interrupted
                        // wait, all four flags are reset and every thread waiting on lock is woken
                        // to see running false.
                        synchronized (vadSegmenter.lock) {
                            vadSegmenter.running = false;
                            vadSegmenter.finishRequested = false;
                            vadSegmenter.segmentReady = false;
                            vadSegmenter.flushRequested = false;
                            vadSegmenter.lock.notifyAll();
                        }
                    }
                    return;
                case 2:
                    ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                    // ON_PAUSE goes out when no activity is resumed; ON_STOP only after that pause
                    // and when no activity is started.
                    processLifecycleOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                    processLifecycleOwner.dispatchStopIfNeeded$lifecycle_process_release();
                    return;
                case 3:
                    checkFileDescriptors();
                    return;
                case 4:
                    ((LazyValueSupplier) this.target).invoke();
                    return;
                case 5:
                    CydeLiaReceiverActivity cydeLiaReceiverActivity = (CydeLiaReceiverActivity) this.target;
                    cydeLiaReceiverActivity.drainPendingRequests();
                    return;
                case 6:
                    // Job 6 runs at most one queued task per execution. The compareAndSet on
                    // running lets one runner in, and a runner that loses the race returns without
                    // polling.
                    SerialExecutor serialExecutor = (SerialExecutor) this.target;
                    Executor executor = serialExecutor.executor;
                    ConcurrentLinkedQueue concurrentLinkedQueue = serialExecutor.queue;
                    AtomicBoolean atomicBoolean = serialExecutor.running;
                    if (atomicBoolean.compareAndSet(false, true)) {
                        try {
                            Runnable runnable = (Runnable) concurrentLinkedQueue.poll();
                            if (runnable != null) {
                                runnable.run();
                            }
                            return;
                        } finally {
                            atomicBoolean.set(false);
                            if (!concurrentLinkedQueue.isEmpty()) {
                                executor.execute(new ActionRunnable(6, serialExecutor));
                            }
                        }
                    }
                    return;
                case 7:
                    // Job 7 deletes the entries in the note_detail_image_picker folder under the
                    // app files directory that ImagePickerFilter mode 0 selects against a cutoff.
                    // The cutoff is the current time minus 604800000 ms, which is seven days.
                    PickerState pickerState = (PickerState) this.target;
                    Object result;
                    try {
                        File file = new File(pickerState.activity.getApplicationContext().getFilesDir(), "note_detail_image_picker");
                        long currentTimeMillis = System.currentTimeMillis() - 604800000;
                        // A missing folder makes listFiles return null, and the deletion step is
                        // skipped without error.
                        File[] listFiles = file.listFiles();
                        if (listFiles != null) {
                            ImagePickerFilter imagePickerFilter = new ImagePickerFilter(0, currentTimeMillis);
                            Sequence sequence = ArraysKt.asSequence(listFiles);
                            FilteringSequence filtered = new FilteringSequence(sequence, true, imagePickerFilter);
                            Iterator iterator = filtered.iterator();
                            while (iterator.hasNext()) {
                                FilesKt.deleteRecursively((File) iterator.next());
                            }
                        }
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = th;
                    }
                    Throwable error = result instanceof Throwable ? (Throwable) result : null;
                    if (error != null) {
                        MethodChannel channel = AppLogger.channel;
                        Map map = Collections.singletonMap("error", error.getClass().getSimpleName());
                        AppLogger.warnDefaults("imagePicker: stale media cleanup failed", map, null, 12);
                    }
                    return;
                case 8:
                    ((EngineLoader) ((LoaderTask) this.target).loader).flutterJni.prefetchDefaultFontManager();
                    return;
                case 9:
                    // Job 9 drops one reference. The releaser runs when the count lands exactly on
                    // 0, for example from 1 to 0. A count that goes below zero takes the other
                    // branch and does not release.
                    RefCountedResource resource = (RefCountedResource) this.target;
                    int count = resource.refCount - 1;
                    resource.refCount = count;
                    if (count <= 0) {
                        if (count >= 0) {
                            resource.releaser.release();
                        } else {
                            androidx.lifecycle.s_2.l(String.valueOf(count));
                        }
                    }
                    return;
                case 10:
                    FunctionRef functionRef = (FunctionRef) this.target;
                    // Defers the call to the next frame by wrapping it in FrameCallbackTask mode
                    // 0. Choreographer.getInstance() needs a thread with a Looper, so this job
                    // must run on one.
                    Choreographer.getInstance().postFrameCallback(new FrameCallbackTask(0, functionRef));
                    return;
                case 11:
                    // Job 11 builds a transparent, non-clickable, non-focusable SurfaceView that
                    // fills its parent and is layered as a media overlay. It inserts the view at
                    // the index of the first FlutterView child, which pushes that child one place
                    // later.
                    FrontBufferedCompositor frontBufferedCompositor = (FrontBufferedCompositor) this.target;
                    boolean disposed = frontBufferedCompositor.isReleased;
                    Activity activity = frontBufferedCompositor.activity;
                    // Returns early once released or already attached, so posting this job twice
                    // does not add a second view.
                    if (disposed || frontBufferedCompositor.layerAttached) {
                        return;
                    }
                    SurfaceView surfaceView = new SurfaceView(activity);
                    surfaceView.setZOrderMediaOverlay(true);
                    surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                    surfaceView.setClickable(false);
                    surfaceView.setFocusable(false);
                    surfaceView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    // surfaceView is set before insertion, and every path that fails to insert
                    // clears it again at the end.
                    surfaceView.getHolder().addCallback(new SurfaceCallback(frontBufferedCompositor));
                    frontBufferedCompositor.surfaceView = surfaceView;
                    // A null activity leads straight to the failure path below.
                    ViewGroup viewGroup = activity != null ? (ViewGroup) activity.findViewById(16908290) : null;
                    if (viewGroup != null) {
                        // Find the index of the first child that hosts the Flutter view.
                        Iterator it = RangesKt.until(0, viewGroup.getChildCount()).iterator();
                        Object index;
                        do {
                            if (!it.hasNext()) {
                                index = null;
                                break;
                            }
                            index = it.next();
                        } while (!(viewGroup.getChildAt(((Number) index).intValue()) instanceof FlutterView));
                        // index stays null when no child is a FlutterView, including when the
                        // container is empty. For example, children [A, B] give null, while [A,
                        // FlutterView] give 1.
                        Integer num = (Integer) index;
                        if (num != null) {
                            viewGroup.addView(surfaceView, num.intValue(), surfaceView.getLayoutParams());
                            // The new handle goes through onCleanup and its return value is
                            // stored. layerAttached is set before requestRenderer, so a rerun of
                            // this job returns early.
                            frontBufferedCompositor.renderer = (RendererHandle) frontBufferedCompositor.onCleanup.invoke(new RendererHandle(new FrontBufferedRenderer(surfaceView, new AtomicHolder(15, frontBufferedCompositor))));
                            frontBufferedCompositor.layerAttached = true;
                            frontBufferedCompositor.requestRenderer();
                            return;
                        }
                    }
                    // Without a container or a FlutterView child, the view is dropped and
                    // warmupError records "noFlutterView".
                    frontBufferedCompositor.surfaceView = null;
                    frontBufferedCompositor.warmupError = "noFlutterView";
                    return;
                case 12:
                    ((io.flutter.plugin.platform.p_2) this.target).e(false);
                    return;
                case 13: {
                    // Old profiling traces are deleted: anything modified more than five minutes
                    // before now.
                    File[] oldTraces = ((File) this.target).listFiles();
                    if (oldTraces != null) {
                        // 300000 ms is that five-minute window. Each entry, file or directory, is
                        // removed recursively, and a missing directory gives null and is skipped.
                        long cutoff = System.currentTimeMillis() - 300000L;
                        for (File oldTrace : oldTraces) {
                            if (oldTrace.lastModified() < cutoff) {
                                FileUtils.deleteRecursively(oldTrace);
                            }
                        }
                    }
                    return;
                }
                case 14:
                    io.sentry.android.core.a watchdog = (io.sentry.android.core.a) this.target;
                    // uptimeMillis counts from boot and excludes deep sleep, so h is not affected
                    // by wall-clock changes.
                    watchdog.h = SystemClock.uptimeMillis();
                    watchdog.t.set(false);
                    return;
                case 15:
                    // The aggregator removes its frame-metrics listener from every tracked activity
                    // still alive and forgets it.
                    ((FrameMetricsAggregator) ((LazyEvaluator) ((FrameMetricsTracker) this.target).aggregator).getValue()).stop();
                    return;
                case 16:
                    ((io.sentry.android.core.i_2) this.target).h(true);
                    return;
                case 17:
                    ((io.sentry.android.core.w_2) this.target).a(true, null);
                    return;
                case 18:
                    h0_2 observer = (h0_2) this.target;
                    // A job-18 runnable built with a null observer does nothing.
                    if (observer != null) {
                        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
                        return;
                    }
                    return;
                case 19:
                    b1_2 watcher = (b1_2) this.target;
                    IScopes scopes = watcher.e;
                    // The session ends only when f is set, but the replay controller is always
                    // stopped and the continuous profiler is always closed with false.
                    if (watcher.f) {
                        scopes.endSession();
                    }
                    scopes.getOptions().getReplayController().stop();
                    scopes.getOptions().getContinuousProfiler().close(false);
                    return;
                case 20:
                    l1_2 lockHolder = (l1_2) this.target;
                    AutoClosableReentrantLock autoClosableReentrantLock = lockHolder.C;
                    // i(true) runs while lock C is held. The lock is closed on both paths, and if
                    // closing fails after i threw, that failure is added as suppressed so the
                    // first error is the one rethrown.
                    autoClosableReentrantLock.acquire();
                    try {
                        lockHolder.i(true);
                    } catch (Throwable th) {
                        try {
                            autoClosableReentrantLock.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                    autoClosableReentrantLock.close();
                    return;
                case 21:
                    onProfilingTimeout();
                    return;
                case 22:
                    // Unlinks each node from head b and pushes it onto the front of the pool's a_3
                    // chain through its c link, then clears c, d and e once the head is empty. For
                    // example, list n1→n2 with pool p leaves the pool as n2→n1→p.
                    x1_2 queue = ((y1_2) this.target).h;
                    while (true) {
                        w1_2 node = queue.b;
                        if (node == null) {
                            queue.c = null;
                            queue.d = 0;
                            queue.e = 0;
                            return;
                        }
                        queue.b = node.c;
                        q0_2 pool = queue.a;
                        node.c = (w1_2) pool.a_3;
                        pool.a_3 = node;
                    }
                case 23:
                    SystemEventsBreadcrumbsIntegration systemEventsBreadcrumbsIntegration = (SystemEventsBreadcrumbsIntegration) this.target;
                    // Going to the background unregisters the receiver.
                    systemEventsBreadcrumbsIntegration.onBackground();
                    return;
                case 24:
                    ((MainThreadClock) this.target).e = SystemClock.uptimeMillis();
                    return;
                case 25:
                    ((io.sentry.internal.modules.e_2) this.target).a();
                    return;
                case 26:
                    ((io.sentry.android.ndk.d_2) this.target).b.getClass();
                    NativeScope.nativeClearAttachments();
                    return;
                case 27:
                    // Job 27 closes the replay cache if one exists, zeroes l and calls e(null). It
                    // then swaps the id held by delegate n for SentryId.EMPTY_ID, and builds a
                    // change task only when the previous id was different.
                    io.sentry.android.replay.capture.c_2 strategy = (io.sentry.android.replay.capture.c_2) this.target;
                    ReplayCache replayCache = strategy.i;
                    if (replayCache != null) {
                        replayCache.close();
                    }
                    strategy.l.set(0);
                    strategy.e(null);
                    SentryId sentryId = SentryId.EMPTY_ID;
                    sentryId.getClass();
                    io.sentry.android.replay.capture.b_2 delegate = strategy.n;
                    KProperty property = io.sentry.android.replay.capture.c_2.v[3];
                    delegate.getClass();
                    property.getClass();
                    Object andSet = delegate.a.getAndSet(sentryId);
                    if (!Intrinsics.areEqual(andSet, sentryId)) {
                        io.sentry.android.replay.capture.a task = new io.sentry.android.replay.capture.a(andSet, sentryId, delegate.c, 0);
                        io.sentry.android.replay.capture.c_2 owner = delegate.b;
                        SentryOptions options = owner.a;
                        // On the main thread the task is submitted to owner.e;
                        // otherwise it runs inline with errors logged.
                        if (options.getThreadChecker().isMainThread()) {
                            owner.e.submit(new io.sentry.android.replay.util.h_2(new TaskRunnable(4, task), "CaptureStrategy.runInBackground"));
                        } else {
                            try {
                                task.invoke();
                            } catch (Throwable th) {
                                options.getLogger().log(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", th);
                            }
                        }
                        return;
                    }
                    return;
                case 28:
                    io.sentry.logger.c_2 logBatch = (io.sentry.logger.c_2) this.target;
                    // Closes e with the shutdown timeout read from options b.
                    logBatch.e.close(logBatch.b.getShutdownTimeoutMillis());
                    return;
                default:
                    io.sentry.logger.c_2 defaultLogBatch = (io.sentry.logger.c_2) this.target;
                    defaultLogBatch.e.close(defaultLogBatch.b.getShutdownTimeoutMillis());
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow does not return, since it throws the same throwable itself; the throw
            // keyword only lets run() type-check.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Pairs any selector with any target, and nothing checks that they match until the case casts
     * target.
     */
    public ActionRunnable(int i2, Object obj) {
        this.getResult = i2;
        this.target = obj;
    }

    /**
     * Fixes selector 18 with the observer as target, so run() removes it from the process
     * lifecycle unless it is null.
     */
    public ActionRunnable(i0_2 integration, h0_2 observer) {
        this.getResult = 18;
        this.target = observer;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
