/*
 * Reads GPU memory info from the activity and hands the result, or a Result.Failure wrapping any
 * throw, to a MemInfoReplyRunnable of kind 0 with the reply channel, posted with runOnUiThread.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class MainActivityStatsTask extends kotlin.jvm.internal.Lambda implements Function0 {
    public final MainActivity activity;
    public final io.flutter.plugin.common.a replyChannel;

    public MainActivityStatsTask(MainActivity mainActivity, io.flutter.plugin.common.a channel) {
        super(0);
        this.activity = mainActivity;
        this.replyChannel = channel;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        Object stats;
        try {
            stats = MainActivity.readGpuMemoryInfo(mainActivity);
        } catch (Throwable throwable) {
            // Catching Throwable makes even errors reach the reply as a value instead of escaping
            // invoke.
            stats = new kotlin.Result.Failure(throwable);
        }
        // The reply is delivered on the UI thread; a failure is passed along as the result.
        mainActivity.runOnUiThread(new MemInfoReplyRunnable((Serializable) stats, this.replyChannel, 0));
        return kotlin.Unit.INSTANCE;
    }
}
