/*
 * Runs a sink's cancel exactly once, however many threads call dispatch. A started flag is checked
 * and set under the instance lock. The sink is then called outside the lock, together with a
 * completion handler and a start timestamp. If the sink throws, the handler immediately receives a
 * failed completion covering the time spent.
 */
package ink.render;

import android.os.SystemClock;

import app.asr.DispatchLambda;

public final class TimedOnceRunner {
  public boolean started;
  public boolean finished;
  public final long createdAtNanos;
  public final long deadlineNanos;
  public final StrokeBackend sink;
  public final OpenDeviceId listener;
  public final DispatchLambda scheduler;

  public TimedOnceRunner(
      long createdAtNanos,
      long deadlineNanos,
      StrokeBackend sink,
      OpenDeviceId listener,
      DispatchLambda scheduler) {
    this.createdAtNanos = createdAtNanos;
    this.deadlineNanos = deadlineNanos;
    this.sink = sink;
    this.listener = listener;
    this.scheduler = scheduler;
  }

  /** Calls the sink at most once; repeated calls do nothing. */
  public final void dispatch(String reason) {
    boolean shouldRun;
    synchronized (this) {
      // Reading and setting the flag in one synchronized block means that, of two concurrent
      // calls, only one sees it unset.
      shouldRun = !started;
      started = true;
    }
    if (!shouldRun) return;
    // This local shadows the started field and holds the elapsed-realtime start of the attempt.
    long started = SystemClock.elapsedRealtimeNanos();
    HideCompletionHandler handler = new HideCompletionHandler(this, 1);
    Object dispatchResult;
    // Any Throwable from the sink is captured instead of propagated, so dispatch itself never
    // throws from this call.
    try { sink.cancelWithResult(reason, handler); dispatchResult = kotlin.Unit.INSTANCE; } catch (Throwable dispatchError) { dispatchResult = new kotlin.Result.Failure(dispatchError); }
    if (dispatchResult instanceof kotlin.Result.Failure) {
      // The failure is reported to the same handler, with the start time, the current time and
      // false for success.
      handler.invoke(new GlHideCompletion(started, SystemClock.elapsedRealtimeNanos(), false));
    }
  }
}
