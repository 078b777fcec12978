// Stand-in for Sentry's log batch processor under its R8 name (io.sentry.logger.c_2); the served
// LoggerBatchProcessor keeps these members private. d is the queue of pending log items, f is set
// while a flush is scheduled. c() and b() send one batch of at most 100 and 1000 items; f(boolean)
// and e(boolean) schedule the next flush.
package io.sentry.logger;

import io.sentry.ISentryExecutorService;
import io.sentry.SentryOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class c_2 {
  public final ConcurrentLinkedQueue<Object> d = new ConcurrentLinkedQueue<>();
  public final AtomicBoolean f = new AtomicBoolean(false);
  private final Consumer<List<Object>> sender;
  private final ScheduledExecutorService executor;
  private final Runnable flushTask;
  private final long delayMs;

  public c_2(Consumer<List<Object>> sender, ScheduledExecutorService executor, Runnable flushTask, long delayMs) {
    this.sender = sender;
    this.executor = executor;
    this.flushTask = flushTask;
    this.delayMs = delayMs;
  }

  public void c() {
    send(100);
  }

  public void b() {
    send(1000);
  }

  public void f(boolean forceNow) {
    schedule(forceNow);
  }

  public void e(boolean forceNow) {
    schedule(forceNow);
  }

  private void send(int max) {
    List<Object> batch = new ArrayList<>();
    Object item;
    while (batch.size() < max && (item = d.poll()) != null) {
      batch.add(item);
    }
    if (!batch.isEmpty()) sender.accept(batch);
  }

  private void schedule(boolean forceNow) {
    if (forceNow || f.compareAndSet(false, true)) {
      executor.schedule(flushTask, forceNow ? 0L : delayMs, TimeUnit.MILLISECONDS);
    }
  }

  // The options (b) and the executor that runs the batches (e).
  public SentryOptions b;
  public ISentryExecutorService e;
}
