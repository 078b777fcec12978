/*
 * Answers whether the device has a fold screen and caches the answer as a string in shared
 * preferences. The first call runs each detector from the lazy list in order, logs every outcome,
 * stops at the first match and persists the result. Later calls read the cached value and log it.
 * Because false is cached too, the detectors run again only once that preference entry is gone.
 */
package app.canvas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.log.AppLogger;

import kotlin.Result.Failure;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FoldScreenUtils {
    /**
     * The list is built on first access from CanvasProbe.predictorCandidates and reused for the
     * rest of the process.
     */
    public static final Lazy detectors = LazyKt.lazy(CanvasProbe.predictorCandidates);
    /**
     * The field is volatile so that a whitelist written on one thread is seen by detectors running
     * on another; the default "{}" holds no whitelist entries.
     */
    public static volatile String whiteListJson = "{}";

    public static boolean isFoldDevice(Context context) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("gaganote_fold_device", 0);
        String string = sharedPreferences.getString("FoldScreenUtils_FOLD_KEY", null);
        if (string != null) {
            // Only the exact string "true" counts; any other stored text reads as false.
            boolean a = string.equals("true");
            MethodChannel methodChannel = AppLogger.channel;
            Map singletonMap = Collections.singletonMap("isFoldDevice", Boolean.valueOf(a));
            AppLogger.log("debug", "device.fold.cache", "HomePage", singletonMap);
            return a;
        }
        // A cache miss runs full detection, which also fills the cache for later calls.
        return detectFoldDevice(context);
    }

    public static boolean detectFoldDevice(Context context) {
        String str = null;
        List<FoldDetector> arrayList;
        Context applicationContext;
        applicationContext = context.getApplicationContext();
        arrayList = (List<FoldDetector>) detectors.getValue();
        boolean z = false;
        if (arrayList == null || !arrayList.isEmpty()) {
            // Stops at the first detector that reports a foldable device.
            for (FoldDetector foldDetector : arrayList) {
                // FoldDetector is final, so this name is the same for every entry and the log
                // cannot tell the detectors apart.
                String simpleName = foldDetector.getClass().getSimpleName();
                Object valueOf;
                try {
                    // Any exception from a probe counts as a non-match rather than stopping the
                    // loop.
                    valueOf = Boolean.valueOf(foldDetector.isFoldDevice(applicationContext));
                } catch (Throwable th) {
                    valueOf = new Failure(th);
                }
                if (valueOf instanceof Failure) {
                    valueOf = Boolean.FALSE;
                }
                Boolean matched = (Boolean) valueOf;
                boolean booleanValue = matched.booleanValue();
                MethodChannel methodChannel = AppLogger.channel;
                Pair[] pair2Arr = new Pair[2];
                pair2Arr[0] = new Pair("detector", simpleName);
                pair2Arr[1] = new Pair("matched", matched);
                AppLogger.log("debug", "device.fold.detector", "HomePage", MapsKt.mapOf(pair2Arr));
                if (booleanValue && str == null) {
                    str = simpleName;
                }
                if (booleanValue) {
                    z = true;
                    break;
                }
            }
        }
        MethodChannel methodChannel2 = AppLogger.channel;
        Pair[] pair2Arr2 = new Pair[5];
        pair2Arr2[0] = new Pair("isFoldDevice", Boolean.valueOf(z));
        pair2Arr2[1] = new Pair("matchedDetector", str);
        String str2 = Build.MODEL;
        pair2Arr2[2] = new Pair("model", str2);
        String str3 = Build.MANUFACTURER;
        pair2Arr2[3] = new Pair("manufacturer", str3);
        String str4 = Build.DEVICE;
        pair2Arr2[4] = new Pair("device", str4);
        AppLogger.info("device.fold.refresh", MapsKt.mapOf(pair2Arr2), 4);
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("gaganote_fold_device", 0);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next isFoldDevice call already sees the cached value.
        sharedPreferences.edit().putString("FoldScreenUtils_FOLD_KEY", String.valueOf(z)).apply();
        return z;
    }
}
