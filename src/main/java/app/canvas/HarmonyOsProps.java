package app.canvas;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.filepicker.ImportPickerCandidates;
import app.filepicker.PickedImportFile;
import app.filepicker.PickerMode;

import cydelia.FileTooLargeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

/**
 * HarmonyOS system properties read through the readers in RenderBackend.
 */
public final class HarmonyOsProps {
    private HarmonyOsProps() {
    }

    /**
     * Returns what the reader returns, or null when it throws.
     */
    public static String read(Function0 reader) {
        try {
            return (String) reader.invoke();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Copies a document picked with the system picker into cacheDir/document_picker/<uuid>/ and
     * describes the copy. For IMPORT with candidates, the document must match one of the
     * candidate extensions or MIME types (no extension or MIME candidates accepts any document).
     * A document of maxBytesExclusive bytes or more fails with FileTooLargeException, checked
     * against the reported size first and against the bytes copied. A failed copy leaves no
     * folder behind.
     */
    public static PickedImportFile resolveImport(Activity activity, Uri uri, PickerMode mode, ImportPickerCandidates candidates) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        String displayName = null;
        long reportedSize = -1L;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) displayName = cursor.getString(nameIndex);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) reportedSize = cursor.getLong(sizeIndex);
                }
            } finally {
                cursor.close();
            }
        }
        if (displayName == null || displayName.trim().isEmpty()) {
            String lastSegment = uri.getLastPathSegment();
            displayName = lastSegment != null && !lastSegment.isEmpty()
                    ? lastSegment.substring(lastSegment.lastIndexOf('/') + 1)
                    : (mode == PickerMode.PDF_ONLY ? "document.pdf" : "document");
        }
        // Path separators and other characters a file name cannot hold become '_'.
        String fileName = displayName.replaceAll("[\\\\/:*?\"<>|]", "_");
        String mimeType = resolver.getType(uri);
        if (mode == PickerMode.IMPORT && candidates != null
                && !(candidates.extensions.isEmpty() && candidates.mimeTypes.isEmpty())) {
            int dot = fileName.lastIndexOf('.');
            String extension = dot >= 0 ? fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
            String mime = mimeType != null ? mimeType.toLowerCase(Locale.ROOT) : "";
            if (!candidates.extensions.contains(extension) && !candidates.mimeTypes.contains(mime)) {
                throw new IOException("Unsupported document type: " + displayName);
            }
        }
        Long maxBytes = candidates != null ? candidates.maxBytesExclusive : null;
        if (maxBytes != null && reportedSize >= maxBytes) {
            throw new FileTooLargeException("Document must be smaller than " + maxBytes + " bytes");
        }
        File folder = new File(new File(activity.getCacheDir(), "document_picker"), UUID.randomUUID().toString());
        File target = new File(folder, fileName);
        try {
            if (!folder.mkdirs() && !folder.isDirectory()) {
                throw new IOException("Cannot create " + folder);
            }
            try (InputStream input = resolver.openInputStream(uri)) {
                if (input == null) throw new IOException("Unable to open picked document");
                try (OutputStream output = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long copied = 0L;
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        copied += count;
                        if (maxBytes != null && copied >= maxBytes) {
                            throw new FileTooLargeException("Document must be smaller than " + maxBytes + " bytes");
                        }
                        output.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException | RuntimeException error) {
            kotlin.io.FilesKt.deleteRecursively(folder);
            throw error;
        }
        return new PickedImportFile(target.getAbsolutePath(), displayName, mimeType);
    }
}
