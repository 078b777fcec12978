/*
 * Stages exported images for sharing by copying each one into its own random folder under the app
 * cache and returning the copy with its FileProvider content URI. Before copying, it deletes
 * staged folders at least a day old, so copies kept after a launched share are cleared on a later
 * call. The share task reads the activity and the cancelled flag held here.
 */
package exportimage;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import io.flutter.embedding.engine.FlutterEngine;

import com.obnevio.gaganote.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.FilesKt;

public final class ImageShareCache {
    public final Activity activity;
    public final ExecutorService executor;
    public final Handler mainHandler;
    /**
     * volatile, so a cancel set on one thread is seen by the share task when it checks the flag on
     * another.
     */
    public volatile boolean cancelled;

    public ImageShareCache(MainActivity activity, FlutterEngine engineContext) {
        this.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor runs submitted work one task at a time, in order.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Copies imageFile to cache/export_image_share/<uuid>/<name> and returns its content URI.
     * Throws IllegalStateException if the directory cannot be created.
     */
    public final PreparedShareImage prepareImage(File imageFile) throws IOException {
        Context context = activity;
        File file = new File(context.getCacheDir(), "export_image_share");
        long currentTimeMillis = System.currentTimeMillis();
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            // Drop share copies older than one day.
            for (File file2 : listFiles) {
                // For example, a folder last modified 25 hours ago is over 86,400,000 ms old and
                // is deleted, while one 23 hours old stays.
                if (currentTimeMillis - file2.lastModified() >= 86400000L) {
                    FilesKt.deleteRecursively(file2);
                }
            }
        }
        String uuid = UUID.randomUUID().toString();
        // Locale.ROOT keeps the folder name independent of the device language.
        String lowerCase = uuid.toLowerCase(Locale.ROOT);
        File file3 = new File(file, lowerCase);
        if (file3.mkdirs()) {
            File file4 = new File(file3, imageFile.getName());
            try {
                // With overwrite false, copyTo throws if the target exists; the fresh UUID folder
                // keeps that from happening.
                FilesKt.copyTo(imageFile, file4, false, 8192);
                // The authority must match a FileProvider the app declares, or getUriForFile
                // throws and the folder is removed below before rethrowing.
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file4);
                return new PreparedShareImage(Objects.requireNonNull(uriForFile), file4);
            } catch (Throwable th) {
                FilesKt.deleteRecursively(file3);
                throw th;
            }
        } else {
            throw new IllegalStateException("Unable to create image share cache");
        }
    }
}
