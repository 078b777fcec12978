/*
 * Locates the stall report at diag/render_stall.json under the app's files directory and reads it
 * back as JSON. read returns null both when the file is absent and when reading or parsing fails,
 * and logs the failure.
 */
package diagnostics.stall;

import android.util.Log;

import com.obnevio.gaganote.MainActivity;

import java.io.File;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class ReportFile {
    /**
     * Stall length of the last report written. writeReport drops any report shorter than this, so
     * the file holds the longest stall written so far. It is volatile because reports are written
     * from the watchdog thread.
     */
    public volatile long lastWrittenMs;
    public final File file;

    public ReportFile(MainActivity mainActivity) {
        File file = new File(new File(mainActivity.getFilesDir(), "diag"), "render_stall.json");
        this.file = file;
    }

    public final JSONObject read() {
        Object parsed;
        File file = this.file;
        if (!file.exists()) {
            return null;
        }
        try {
            parsed = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
        } catch (Throwable th) {
            parsed = new Result.Failure(th);
        }
        Throwable error = parsed instanceof Result.Failure ? ((Result.Failure) parsed).exception : null;
        if (error != null) {
            Log.w("RenderStall", "read failed: " + error.getMessage());
        }
        if (parsed instanceof Result.Failure) {
            return null;
        }
        return (JSONObject) parsed;
    }
}
