/*
 * Starts the Android GET_CONTENT picker for a Flutter method-channel call, offering either import
 * files filtered by candidate MIME types or PDFs only. launch first checks consent and refuses a
 * second launch while one is pending. It then stores the caller's result, mode and candidates in
 * public fields before starting the chooser, so the pending call can be answered after the picker
 * returns. If the start throws, those fields are cleared and the result gets an error at once.
 */
package app.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.s_2;

import app.guard.ActivityGuard;
import app.log.AppLogger;

import com.obnevio.gaganote.MainActivity;
import com.obnevio.gaganote.R;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Opens the system document picker for import files or PDFs and remembers the pending
 * call, mode and candidates while the picker is open.
 */
public final class DocumentPicker {
    /**
     * Non-null while a picker is open; launch refuses further calls with already_active until this
     * is cleared.
     */
    public MethodChannel.Result pendingResult;
    public PickerMode pendingMode;
    public ImportPickerCandidates pendingCandidates;
    public final Activity activity;
    public final Handler mainHandler;
    public final ExecutorService executor;

    public DocumentPicker(MainActivity mainActivity, FlutterEngine flutterEngine) {
        this.activity = mainActivity;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Each failure path answers result with an error; on success result is only stored, not
     * answered.
     */
    public final void launch(MethodChannel.Result result, PickerMode mode, ImportPickerCandidates candidates) {
        Activity current = this.activity;
        CopyOnWriteArraySet listeners = ActivityGuard.listeners;
        // Consent is checked before anything else, so a refused call touches no pending state.
        if (!ActivityGuard.hasConsent(current)) {
            result.error("PRIVACY_CONSENT_REQUIRED", "Privacy consent is required before opening the document picker", null);
            return;
        }
        if (this.pendingResult != null) {
            MethodChannel channel = AppLogger.channel;
            Map modeInfo = Collections.singletonMap("mode", mode.name());
            AppLogger.warnDefaults("noteImport alreadyActive", modeInfo, null, 12);
            result.error("already_active", "Document picker is already active", null);
            return;
        }
        // An import needs at least one non-empty candidate set; a size limit alone is not enough.
        if (mode == PickerMode.IMPORT && (candidates == null || candidates.isEmpty())) {
            result.error("invalid_candidates", "No import candidates configured", null);
            return;
        }
        // The catch blocks below undo these three assignments if the chooser cannot be started.
        this.pendingResult = result;
        this.pendingMode = mode;
        this.pendingCandidates = candidates;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        int iOrdinal = mode.ordinal();
        if (iOrdinal == 0) {
            intent.setType("*/*");
            // Insertion-ordered, so a type listed twice is passed once, in the caller's order.
            LinkedHashSet<String> overflowReason = new LinkedHashSet<>();
            if (candidates != null) {
                for (Object candidate : candidates.mimeTypes) {
                    String str = (String) candidate;
                    // only well-formed "type/subtype" values are passed to the picker
                    if (Pattern.compile("^[^/\\s]+/[^/\\s]+$").matcher(str).matches()) {
                        overflowReason.add(str);
                    }
                }
            }
            // Extensions are not given to the picker; when any are set, application/octet-stream
            // is added to the MIME list instead.
            boolean hasExtensions = candidates != null && (candidates.extensions.isEmpty() ^ true);
            if (hasExtensions) {
                overflowReason.add("application/octet-stream");
            }
            // When no MIME type was collected, an empty array is passed.
            intent.putExtra("android.intent.extra.MIME_TYPES", overflowReason.toArray(new String[0]));
        } else if (iOrdinal == 1) {
            intent.setType("application/pdf");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/pdf"});
        }
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.addFlags(1);
        int iOrdinal2 = mode.ordinal();
        String string;
        if (iOrdinal2 == 0) {
            string = current.getString(R.string.import_picker_title);
        } else if (iOrdinal2 == 1) {
            string = current.getString(R.string.pdf_picker_title);
        } else {
            s_2.k();
            return;
        }
        Intent intentCreateChooser = Intent.createChooser(intent, string);
        intentCreateChooser.addFlags(1);
        int iOrdinal3 = mode.ordinal();
        int requestCode;
        // Each mode has its own request code, which Android returns with the activity result.
        if (iOrdinal3 == 0) {
            requestCode = 18339;
        } else if (iOrdinal3 == 1) {
            requestCode = 18337;
        } else {
            s_2.k();
            return;
        }
        try {
            current.startActivityForResult(intentCreateChooser, requestCode);
        } catch (ActivityNotFoundException e) {
            this.pendingResult = null;
            this.pendingMode = null;
            this.pendingCandidates = null;
            String message = e.getLocalizedMessage();
            if (message == null) {
                message = "No document picker available";
            }
            result.error("no_activity", message, null);
        } catch (Throwable t) {
            this.pendingResult = null;
            this.pendingMode = null;
            this.pendingCandidates = null;
            String message2 = t.getLocalizedMessage();
            if (message2 == null) {
                message2 = "Failed to open document picker";
            }
            result.error("launch_failed", message2, null);
        }
    }
}
