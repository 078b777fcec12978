/*
 * Detects main-thread stalls by pinging and checking. start resets the ack state, starts a
 * dedicated handler thread and schedules a check every 500 ms. Each check posts an ack to the main
 * looper and compares the latest ack time with now through the states in StallCheckTask. Reports
 * go through writeReport, which builds a JSON snapshot holding the journal and the main-thread
 * stack and replaces render_stall.json through a temp file. The ack state in anchor is shared by
 * both threads and guarded by its own monitor.
 */
package diagnostics.stall;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import app.surface.AtomicHolder;

import kotlin.Result;
import kotlin.Unit;

import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class StallWatchdog {
    /**
     * Used here as plain ack state: anchorUs holds the last ack in elapsed milliseconds, and
     * delegate holds the stall start as a Long, or null when no stall is open.
     */
    public final TimeAnchoredInput anchor;
    public final ReportFile persistence;
    public final Function0 wallClock;
    public final Function0 elapsedClock = ClockSource.ELAPSED_REALTIME;
    public final Function0 uptimeOffsetClock = ClockSource.UPTIME_OFFSET;
    public final AtomicHolder logger;
    public final StallState state = new StallState();
    /**
     * Stall length in ms at which the next continues report is written. It is reset to 5000 on
     * start, on re-anchor and on recovery.
     */
    public volatile long nextReportMs;
    /**
     * Stack captured at the last report of the current stall, reused by writeReport. Null when no
     * stack is held.
     */
    public volatile List stackSnapshot = null;
    /**
     * The thread and handler stay null until start and are cleared by StallWatchdogHolder.stop.
     * scheduleCheck posts nothing while the handler is null.
     */
    public volatile HandlerThread watchdogThread = null;
    public volatile Handler watchdogHandler = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public StallWatchdog(AtomicHolder atomicHolder, ReportFile reportFile) {
        this.logger = atomicHolder;
        this.persistence = reportFile;
        this.anchor = new TimeAnchoredInput();
        this.wallClock = ClockSource.WALL_CLOCK;
    }

    /**
     * Returns at most the first 40 frames of the main thread's stack as strings. Any failure
     * yields a one-element list carrying the error message instead of an exception.
     */
    public static final List captureMainThreadStack() {
        Object result;
        try {
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            stackTrace.getClass();
            Iterable frames;
            if (40 >= stackTrace.length) {
                frames = ArraysKt.toList(stackTrace);
            } else {
                frames = Arrays.asList(ArraysKt.copyOfRange(stackTrace, 0, 40));
            }
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(frames, 10));
            result = arrayList;
            for (StackTraceElement stackTraceElement : (Iterable<StackTraceElement>) frames) {
                arrayList.add(stackTraceElement.toString());
            }
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        return (List) (error == null ? result : CollectionsKt.listOf("<unavailable: " + error.getMessage() + ">"));
    }

    public final void writeReport(long stalledForMs, long recordedAtMs, String phase) {
        try {
            Object result;
            Log.w("RenderStall", "main thread " + phase + " after " + stalledForMs + "ms");
            JSONObject report = new JSONObject();
            report.put("version", 2);
            report.put("phase", phase);
            report.put("stalledForMs", stalledForMs);
            report.put("recordedAtMs", recordedAtMs);
            report.put("recordedAtWallMs", ((Number) this.wallClock.invoke()).longValue());
            report.put("pid", android.os.Process.myPid());
            AtomicHolder atomicHolder = this.logger;
            List journal;
            // The journal is copied while holding the logger's monitor, so the join below works on
            // a stable list.
            synchronized (atomicHolder) {
                journal = CollectionsKt.toList((ArrayDeque) atomicHolder.entries);
            }
            // A limit of -1 joins every entry, one per line, each in the form atMs|stage|detail.
            report.put("journal", CollectionsKt.joinToString(journal, "\n", "", "", -1, "...", JournalEntryFormatter.INSTANCE));
            List list = this.stackSnapshot;
            // Without a stored snapshot, the stack is captured now.
            if (list == null) {
                list = captureMainThreadStack();
            }
            report.put("mainThreadStack", new JSONArray(list));
            ReportFile reportFile = this.persistence;
            // The JSON is built before this check. A report shorter than the last one written is
            // dropped: after a 12000 ms report is written, a later 800 ms report is skipped.
            if (stalledForMs < reportFile.lastWrittenMs) {
                return;
            }
            reportFile.lastWrittenMs = stalledForMs;
            try {
                File parentFile = reportFile.file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // Writing to a temp file and then renaming keeps readers from seeing a
                // half-written report. If the rename fails, the report is written straight to the
                // target and the temp file is deleted.
                File tempFile = new File(reportFile.file.getParentFile(), "render_stall.json.tmp");
                String text = report.toString();
                text.getClass();
                FilesKt.writeText(tempFile, text, Charsets.UTF_8);
                if (!tempFile.renameTo(reportFile.file)) {
                    File targetFile = reportFile.file;
                    String fallbackText = report.toString();
                    fallbackText.getClass();
                    FilesKt.writeText(targetFile, fallbackText, Charsets.UTF_8);
                    tempFile.delete();
                }
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new Result.Failure(th);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                Log.w("RenderStall", "persist failed: " + error.getMessage());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sets the deadline to now plus 500 ms and records the current sleep offset; the next check
     * uses these two values to spot a late or slept-through run. It then posts that check 500 ms
     * out.
     */
    public final void scheduleCheck(long nowMs) {
        StallState stallState = this.state;
        long uptimeOffset = ((Number) this.uptimeOffsetClock.invoke()).longValue();
        stallState.deadlineMs = Long.valueOf(nowMs + 500);
        stallState.baselineMs = uptimeOffset;
        Handler handler = this.watchdogHandler;
        if (handler != null) {
            handler.postDelayed(new StallCheckTask(this, 0), 500L);
        }
    }

    /**
     * Synchronized and idempotent: a second call does nothing while the thread exists.
     */
    public final synchronized void start() {
        if (this.watchdogThread != null) {
            return;
        }
        long now = ((Number) this.elapsedClock.invoke()).longValue();
        TimeAnchoredInput output = this.anchor;
        // The ack is set to now before the first check, so time before start is not counted as a
        // stall.
        synchronized (output) {
            output.anchorUs = now;
            output.delegate = null;
        }
        this.nextReportMs = 5000L;
        this.stackSnapshot = null;
        HandlerThread handlerThread = new HandlerThread("gaga-stall-wd");
        handlerThread.start();
        this.watchdogThread = handlerThread;
        this.watchdogHandler = new Handler(handlerThread.getLooper());
        scheduleCheck(now);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
