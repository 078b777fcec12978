/*
 * Gathers a memory snapshot for the app and device and delivers it through a MemInfoReplyRunnable
 * of kind 1 posted with runOnUiThread. It reads the process Debug.MemoryInfo, the system
 * ActivityManager.MemoryInfo and the activity's GPU memory info into a nine-entry map keyed
 * summaryGraphicsKb, totalPssKb, totalPrivateDirtyKb, totalRssKb, availMemKb, thresholdKb,
 * lowMemory, manufacturer and model. Any throw during collection replaces the whole map with a
 * Result.Failure, so the reply holds either every entry or none.
 */
package app.canvas;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Debug;

import com.obnevio.gaganote.MainActivity;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class MemoryStatsTask extends kotlin.jvm.internal.Lambda implements Function0 {
    public final MainActivity activity;
    public final io.flutter.plugin.common.a replyChannel;

    public MemoryStatsTask(MainActivity mainActivity, io.flutter.plugin.common.a channel) {
        super(0);
        this.activity = mainActivity;
        this.replyChannel = channel;
    }

    @Override
    public final Object invoke() {
        Long parsedGraphics;
        long summaryGraphicsKb;
        MainActivity mainActivity = this.activity;
        Object stats;
        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            Object systemService = mainActivity.getSystemService("activity");
            // The cast assumes the activity service is an ActivityManager; a null service makes
            // getMemoryInfo throw, and the catch turns that into a failure.
            ActivityManager activityManager = (ActivityManager) systemService;
            ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo2);
            String memoryStat = memoryInfo.getMemoryStat("summary.graphics");
            long totalRssKb = 0L;
            // A missing summary.graphics stat, or one that does not parse as a long, is reported as 0
            // instead of being left out.
            if (memoryStat != null && (parsedGraphics = kotlin.text.StringsKt.toLongOrNull(memoryStat)) != null) {
                summaryGraphicsKb = parsedGraphics.longValue();
            } else {
                summaryGraphicsKb = 0L;
            }
            kotlin.Pair graphicsPair = new kotlin.Pair("summaryGraphicsKb", Long.valueOf(summaryGraphicsKb));
            kotlin.Pair pssPair = new kotlin.Pair("totalPssKb", Long.valueOf(memoryInfo.getTotalPss()));
            kotlin.Pair privateDirtyPair = new kotlin.Pair("totalPrivateDirtyKb", Long.valueOf(memoryInfo.getTotalPrivateDirty()));
            // totalRssKb comes from the readGpuMemoryInfo map, and a missing entry leaves 0, while
            // a throw from that call fails the whole snapshot.
            Long rss = (Long) MainActivity.readGpuMemoryInfo(mainActivity).get("totalRssKb");
            if (rss != null) {
                totalRssKb = rss.longValue();
            }
            kotlin.Pair[] pairs = new kotlin.Pair[9];
            pairs[0] = graphicsPair;
            pairs[1] = pssPair;
            pairs[2] = privateDirtyPair;
            pairs[3] = new kotlin.Pair("totalRssKb", Long.valueOf(totalRssKb));
            // availMem and threshold are in bytes, and integer division by 1024 truncates, so
            // 1,000,000 bytes becomes 976 KB.
            pairs[4] = new kotlin.Pair("availMemKb", Long.valueOf(memoryInfo2.availMem / 1024L));
            pairs[5] = new kotlin.Pair("thresholdKb", Long.valueOf(memoryInfo2.threshold / 1024L));
            pairs[6] = new kotlin.Pair("lowMemory", Boolean.valueOf(memoryInfo2.lowMemory));
            pairs[7] = new kotlin.Pair("manufacturer", Build.MANUFACTURER);
            pairs[8] = new kotlin.Pair("model", Build.MODEL);
            stats = kotlin.collections.MapsKt.mapOf(pairs);
        } catch (Throwable throwable) {
            stats = new kotlin.Result.Failure(throwable);
        }
        // Uses kind 1, where MainActivityStatsTask passes 0.
        mainActivity.runOnUiThread(new MemInfoReplyRunnable((Serializable) stats, this.replyChannel, 1));
        return kotlin.Unit.INSTANCE;
    }
}
