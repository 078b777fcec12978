package app.canvas;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Debug;

import com.obnevio.gaganote.MainActivity;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

/**
 * Collects process and device memory figures, then posts the map, or the caught failure, to the
 * reply channel on the UI thread.
 */
public final class MemoryStatsTask extends t9.h_2 implements Function0 {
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
            ActivityManager activityManager = (ActivityManager) systemService;
            ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo2);
            String memoryStat = memoryInfo.getMemoryStat("summary.graphics");
            long totalRssKb = 0L;
            // A missing summary.graphics stat, or one where ba.o_2.u gives null, is reported as 0
            // instead of being left out.
            if (memoryStat != null && (parsedGraphics = ba.o_2.u(memoryStat)) != null) {
                summaryGraphicsKb = parsedGraphics.longValue();
            } else {
                summaryGraphicsKb = 0L;
            }
            c9.e_2 graphicsPair = new c9.e_2("summaryGraphicsKb", Long.valueOf(summaryGraphicsKb));
            c9.e_2 pssPair = new c9.e_2("totalPssKb", Long.valueOf(memoryInfo.getTotalPss()));
            c9.e_2 privateDirtyPair = new c9.e_2("totalPrivateDirtyKb", Long.valueOf(memoryInfo.getTotalPrivateDirty()));
            // An absent totalRssKb key reports 0. A value of another type fails the cast and turns
            // the whole result into the failure case.
            Long rss = (Long) MainActivity.readGpuMemoryInfo(mainActivity).get("totalRssKb");
            if (rss != null) {
                totalRssKb = rss.longValue();
            }
            c9.e_2[] pairs = new c9.e_2[9];
            pairs[0] = graphicsPair;
            pairs[1] = pssPair;
            pairs[2] = privateDirtyPair;
            pairs[3] = new c9.e_2("totalRssKb", Long.valueOf(totalRssKb));
            // These system figures are in bytes and are divided by 1024 to match the other Kb
            // fields; for example, 2147483648 becomes 2097152.
            pairs[4] = new c9.e_2("availMemKb", Long.valueOf(memoryInfo2.availMem / 1024L));
            pairs[5] = new c9.e_2("thresholdKb", Long.valueOf(memoryInfo2.threshold / 1024L));
            pairs[6] = new c9.e_2("lowMemory", Boolean.valueOf(memoryInfo2.lowMemory));
            pairs[7] = new c9.e_2("manufacturer", Build.MANUFACTURER);
            pairs[8] = new c9.e_2("model", Build.MODEL);
            stats = d9.v_2.m(pairs);
        } catch (Throwable throwable) {
            stats = new c9.f_2(throwable);
        }
        mainActivity.runOnUiThread(new MainThreadReply((Serializable) stats, this.replyChannel, 1));
        return c9.v_2.a;
    }
}
