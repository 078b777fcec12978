/*
 * Process-wide holder for the watchdog, its report file and a shared AtomicHolder, plus helpers.
 * toMap flattens a report JSON object into an ordered map. stop tears down the running watchdog so
 * that its check chain ends.
 */
package diagnostics.stall;

import android.os.Handler;
import android.os.HandlerThread;

import app.surface.AtomicHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class StallWatchdogHolder {
    public static LinkedHashMap fields;
    public static final StallWatchdogHolder INSTANCE = new StallWatchdogHolder();
    public static final AtomicHolder LOCK = new AtomicHolder(5);
    public static StallWatchdog watchdog;
    public static ReportFile reportFile;

    /**
     * Keys keep the object's iteration order. JSONObject.NULL becomes null and arrays become lists
     * of their raw elements, while nested objects and arrays inside arrays stay JSON values.
     * Example: {"a":null,"b":[1,2]} maps to a=null, b=[1, 2].
     */
    public static LinkedHashMap toMap(JSONObject json) {
        try {
            Iterator<String> keys = json.keys();
            Sequence keySequence = SequencesKt.asSequence(keys);
            LinkedHashMap map = new LinkedHashMap();
            Iterator keyIterator = keySequence.iterator();
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                Object value = json.get(key);
                if (Intrinsics.areEqual(value, JSONObject.NULL)) {
                    value = null;
                } else if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    // The range excludes its end, so an empty array yields an empty list.
                    IntRange indices = RangesKt.until(0, array.length());
                    ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                    Iterator indexIterator = indices.iterator();
                    while (true) {
                        IntIterator spanIterator = (IntIterator) indexIterator;
                        if (!spanIterator.hasNext()) {
                            break;
                        }
                        items.add(array.get(spanIterator.nextInt()));
                    }
                    value = items;
                }
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final synchronized void stop() {
        StallWatchdog current = watchdog;
        if (current != null) {
            // Locks the watchdog's own monitor, the same one start holds, so start and teardown
            // cannot interleave.
            synchronized (current) {
                Handler handler = current.watchdogHandler;
                if (handler != null) {
                    // A null token removes every pending check task, not just one.
                    handler.removeCallbacksAndMessages(null);
                }
                // With the handler null, a check that is already running finds nothing to post to
                // in scheduleCheck, which ends the chain.
                current.watchdogHandler = null;
                HandlerThread handlerThread = current.watchdogThread;
                if (handlerThread != null) {
                    // quitSafely lets messages that are already due finish before the looper
                    // stops.
                    handlerThread.quitSafely();
                }
                current.watchdogThread = null;
            }
        }
        watchdog = null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
