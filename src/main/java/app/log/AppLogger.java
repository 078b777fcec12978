/*
 * Writes log events to Android's log and mirrors each to a Flutter method channel when one is set.
 * The error, warn, warnDefaults and info entry points resolve defaulted arguments, fold a
 * throwable's message into the details under "error", and call log with a level and tag. log
 * builds one text line, picks the Log priority, then forwards level, tag, event and details to the
 * channel.
 */
package app.log;

import app.asr.MainThreadTask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppLogger {
  /**
   * While this is null, events go only to the Android log.
   */
  public static MethodChannel channel;
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void log(String level, String event, String tag, Map details) {
    String message;
    String key;
    int hash;
    MethodChannel ch;
    Map map;
    MainThreadTask task;
    Iterable entries;
    ArrayList nonNull;
    Map.Entry entry;
    if (details.isEmpty()) {
      message = tag + ": " + event;
    } else {
      // only entries with a value are written to the log line
      entries = details.entrySet();
      nonNull = new ArrayList<>();
      for (Object element : entries) {
        entry = (Map.Entry) element;
        if (entry.getValue() != null) {
          nonNull.add(element);
        }
      }
      // For example, tag T, event start and details {a=1, b=null} yield "T: start, a=1"; a limit
      // of -1 means no entries are cut off.
      message = tag + ": " + event + ", " +
          CollectionsKt.joinToString(nonNull, ", ", "", "", -1, "...", EntryFormatter.FORMATTER);
    }

    key = level;
    hash = key.hashCode();
    // The hash only narrows which literal to compare against; any level other than warn, debug or
    // error logs at info.
    if (hash == 3641990 || hash == 95458899 || hash == 96784904) {
      if (hash == 3641990) {
        if (key.equals("warn")) {
          Log.w(tag, message);
        } else {
          Log.i(tag, message);
        }
      } else if (hash == 95458899) {
        if (key.equals("debug")) {
          Log.d(tag, message);
        } else {
          Log.i(tag, message);
        }
      } else if (hash == 96784904) {
        if (key.equals("error")) {
          Log.e(tag, message);
        } else {
          Log.i(tag, message);
        }
      }
    } else {
      Log.i(tag, message);
    }

    // The channel receives the unfiltered details, null values included.
    map = MapsKt.mapOf(
      new Pair[] {
        new Pair("level", level),
        new Pair("tag", tag),
        new Pair("event", event),
        new Pair("details", details)
      }
    );
    ch = channel;
    if (ch != null) {
      // the channel is called on the main thread only
      Looper main = Looper.getMainLooper();
      if (Intrinsics.areEqual(Looper.myLooper(), main)) {
        ch.invokeMethod("log", map, null);
      } else {
        task = new MainThreadTask(7, ch, map);
        mainHandler.post(task);
      }
    }
  }

  /**
   * Bits of defaults: 2 empties details, 4 drops the throwable, 8 selects tag HomePage instead of
   * CrashTrace; for example, defaults 6 logs no details under CrashTrace.
   */
  public static void error(String event, Map details, Throwable error, int defaults) {
    String extra;
    String tag;
    LinkedHashMap copy;
    // each set bit of defaults marks an argument left at its default
    if ((defaults & 2) != 0) {
      details = MapsKt.emptyMap();
    }
    if ((defaults & 4) != 0) {
      error = null;
    }
    if ((defaults & 8) != 0) {
      tag = "HomePage";
    } else {
      tag = "CrashTrace";
    }

    // The message, or toString when it is null, goes under "error" in a new map, so the caller's
    // map is left unchanged.
    if (error != null) {
      extra = error.getMessage();
      if (extra == null) {
        extra = error.toString();
      }

      if (details.isEmpty()) {
        details = Collections.singletonMap("error", extra);
        details.getClass();
      } else {
        copy = new LinkedHashMap<>(details);
        copy.put("error", extra);
        details = copy;
      }
    }

    log("error", event, tag, details);
  }

  /**
   * Uses the same bits as error, but passes the chosen tag to warn as its last argument.
   */
  public static void warnDefaults(String event, Map details, Throwable error, int defaults) {
    String extra;

    if ((defaults & 2) != 0) {
      details = MapsKt.emptyMap();
    }
    if ((defaults & 4) != 0) {
      error = null;
    }
    if ((defaults & 8) != 0) {
      extra = "HomePage";
    } else {
      extra = "CrashTrace";
    }

    warn(event, details, error, extra);
  }

  /**
   * extra serves as the log tag; getClass makes a null details or extra throw before anything is
   * logged.
   */
  public static void warn(String event, Map details, Throwable error, String extra) {
    details.getClass();
    extra.getClass();

    String error_msg;
    if (error != null) {
      error_msg = error.getMessage();
      if (error_msg == null) {
        error_msg = error.toString();
      }

      if (details.isEmpty()) {
        details = Collections.singletonMap("error", error_msg);
        details.getClass();
      } else {
        LinkedHashMap copy = new LinkedHashMap<>(details);
        copy.put("error", error_msg);
        details = copy;
      }
    }

    log("warn", event, extra, details);
  }

  /**
   * Here bit 4 selects tag HomePage, where error uses bit 8; bit 2 still empties details.
   */
  public static void info(String event, Map details, int defaults) {
    String tag;

    if ((defaults & 2) != 0) {
      details = MapsKt.emptyMap();
    }
    if ((defaults & 4) != 0) {
      tag = "HomePage";
    } else {
      tag = "CrashTrace";
    }
    log("info", event, tag, details);
  }
}
