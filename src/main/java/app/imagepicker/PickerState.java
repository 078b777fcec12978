/*
 * Shared state for the media picker. It holds the host activity, a Handler bound to the main
 * looper, a single-thread executor, the pending channel result, the selection limit and a video
 * toggle. PickerTask reads activity to copy picked media and posts its outcome through handler, so
 * replies return to the main thread. The static sets list lowercase, dot-less extensions and MIME
 * types, with the HEIC/HEIF entries also kept as separate subsets.
 */
package app.imagepicker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import com.obnevio.gaganote.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;

import kotlin.collections.SetsKt;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PickerState {
    public static final Set HEIC_EXTENSIONS;
    public static final Set HEIC_MIME_TYPES;
    public static final Set IMAGE_EXTENSIONS;
    public static final Set VIDEO_EXTENSIONS;
    public final Activity activity;
    public final Handler handler;
    public boolean allowVideo;
    public MethodChannel.Result pendingResult;
    public final ExecutorService executor;
    public int selectionLimit;

    static {
        // heic and heif are listed here and again in HEIC_EXTENSIONS, so a HEIC file counts as an
        // image and also matches the HEIC-specific set.
        String[] stringArray = new String[]{"jpg", "jpeg", "png", "webp", "gif", "bmp", "heic", "heif"};
        IMAGE_EXTENSIONS = SetsKt.setOf(stringArray);
        stringArray = new String[]{"mp4", "mov", "m4v", "webm", "3gp", "mkv"};
        VIDEO_EXTENSIONS = SetsKt.setOf(stringArray);
        stringArray = new String[]{"heic", "heif"};
        HEIC_EXTENSIONS = SetsKt.setOf(stringArray);
        // The sequence variants are included, so multi-frame HEIC/HEIF types match alongside the
        // single-image ones.
        stringArray = new String[]{"image/heic", "image/heif", "image/heic-sequence", "image/heif-sequence"};
        HEIC_MIME_TYPES = SetsKt.setOf(stringArray);
    }

    /**
     * engineHolder is null-checked but not kept; only the activity is stored.
     */
    public PickerState(MainActivity activity, FlutterEngine engineHolder) {
        activity.getClass();
        engineHolder.getClass();
        this.activity = activity;
        // Binding to the main looper makes posted work run on the UI thread, whichever thread
        // created this object or posts to it.
        this.handler = new Handler(Looper.getMainLooper());
        // A single worker thread runs submitted jobs one at a time, in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        // A new state allows one item. allowVideo starts false and pendingResult starts null.
        this.selectionLimit = 1;
    }
}
