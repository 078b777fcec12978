/*
 * Two-argument callbacks, with one shared instance per kind. Kinds 0 and 1 only unbox two Numbers,
 * and kind 2 posts a Function0 to the main looper after a delay. Kind 3 sends a revision trace for
 * a stroke through AppLogger, and every other kind writes a string and a map to Logcat.
 */
package ink.render;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.log.AppLogger;

public final class InkDebugLogger extends Lambda implements Function2 {
  public static final InkDebugLogger NOOP_LONG_PAIR = new InkDebugLogger(2,0);
  public static final InkDebugLogger NOOP_LONG_PAIR_ALT = new InkDebugLogger(2,1);
  public static final InkDebugLogger POST_DELAYED = new InkDebugLogger(2,2);
  public static final InkDebugLogger LOG_TRACE = new InkDebugLogger(2,3);
  public static final InkDebugLogger LOG_INFO = new InkDebugLogger(2,4);

  public final int kind;
  public InkDebugLogger(int arity, int kind) {
    super(arity);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    switch(kind) {
      case 0:
        // NOOP
        ((Number)first).longValue();
        ((Number)second).longValue();
        return Unit.INSTANCE;
      case 1:
        // NOOP
        ((Number)first).longValue();
        ((Number)second).longValue();
        return Unit.INSTANCE;
      case 2: {
        // Example: 2,500,000 gives 2 ms, while 300,000 divides to 0 and is raised to 1. A null
        // Function0 throws at getClass before anything is posted.
        long l = ((Number)first).longValue();
        Function0 r = (Function0)second;
        r.getClass();
        // delay is given in nanoseconds, posted in milliseconds (at least 1)
        new Handler(Looper.getMainLooper()).postDelayed(new Function0Runnable(r, 1), Math.max(1L, l / 1000000L));
        return Unit.INSTANCE;
      }
      case 3: {
        long strokeId = ((Number)first).longValue();
        Iterable events = (List)second;
        events.getClass();
        MethodChannel channel = AppLogger.channel;
        Long boxedStrokeId = strokeId;
        Pair strokeIdEntry = new Pair("strokeId", boxedStrokeId);
        // Sized to the event count, or to 10 when the Iterable is not a Collection; one line is
        // added per snapshot.
        ArrayList lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
        for (InkRevisionSnapshot snapshot : (Iterable<InkRevisionSnapshot>) events) {
          snapshot.getClass();
          lines.add(new StringBuilder().append(0L).append(":").append(0L).append(":").append((String) null)
                  .append(":").append(0L).toString());
        }
        // Sent at debug level with the map keys strokeId and events.
        AppLogger.log("debug", "nativeMeshInk: revision trace", "HomePage",
                kotlin.collections.MapsKt.mapOf(strokeIdEntry, new Pair("events", lines)));
        return Unit.INSTANCE;
      }
      default: {
        // first must be a String and second a Map. The message is the string, a space, then the
        // map's toString, logged at info level under NativeStrokeMetrics.
        first.getClass();
        StringBuilder sb = new StringBuilder()
            .append((String)first)
            .append(' ');
        second.getClass();
        Map map = (Map)second;
        String message = sb.append(map).toString();
        Log.i("NativeStrokeMetrics", message);
        return Unit.INSTANCE;
      }
    }
  }
}
