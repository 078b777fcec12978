package io.sentry.android.core.internal.util;

import app.log.AppLogger;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The app's uncaught-exception handler (an R8-merged class; kind 1 is the crash handler that
 * GaganoteApplication installs). The crash is logged as an error tagged CrashTrace, then handed on
 * to the handler that was installed before, if any.
 */
public final class o_2 implements Thread.UncaughtExceptionHandler {
  public final int kind;
  public final Thread.UncaughtExceptionHandler previous;

  public o_2(int kind, Thread.UncaughtExceptionHandler previous) {
    this.kind = kind;
    this.previous = previous;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable error) {
    try {
      // defaults 0: details and error are used as given, and the tag is CrashTrace.
      AppLogger.error("application: uncaught exception",
          MapsKt.mapOf(new Pair<>("thread", thread.getName())), error, 0);
    } finally {
      if (previous != null) previous.uncaughtException(thread, error);
    }
  }
}
