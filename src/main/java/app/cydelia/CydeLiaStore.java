/*
 * Persists pending external imports as a JSON array in private shared preferences, and maps MIME
 * types and paths to export formats and safe file names. savePendingImports writes every
 * PendingImport as one JSON object and drops the older PDF-only key. loadPendingImports reads the
 * array back, skipping malformed entries and filling in defaults. loadImports first moves a legacy
 * list into the current key, then loads and filters. resolveFormat and buildFileName touch no
 * storage.
 */
package app.cydelia;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CydeLiaStore {
    /**
     * Shared instance whose monitor serializes loadImports calls; the static load and save methods
     * take no lock.
     */
    public static final CydeLiaStore instance = new CydeLiaStore();

    /**
     * Each element becomes a PendingImport only when it is an object with a non-blank id and
     * localPath; other elements are dropped silently, and a missing or unparsable array yields an
     * empty list. Example: [{"id":"a","localPath":"/p"}] gives one import with displayName a, kind
     * external_import, empty mime, createdAt 0 and source android_share_sheet.
     */
    public static ArrayList loadPendingImports(Context application) {
        Object data;
        Context context = application.getApplicationContext();
        // Mode 0 is the private mode; savePendingImports writes the same file and key.
        SharedPreferences preferences = context.getSharedPreferences("gaganote_external_import", 0);
        String fallbackJson = preferences.getString("pending_imports", "[]");
        if (fallbackJson == null) {
            fallbackJson = "[]";
        }
        try {
            data = new JSONArray(fallbackJson);
        } catch (Throwable th) {
            // A parse failure is captured as a Result.Failure instead of thrown, and the next line
            // turns it into an empty array.
            data = new Result.Failure(th);
        }
        JSONArray jsonArray = (JSONArray) (data instanceof Result.Failure ? new JSONArray() : data);
        List<PendingImport> result = new ArrayList<>();
        int index = 0;
        for (int length = jsonArray.length(); index < length; length = length) {
            JSONObject jsonObject = jsonArray.optJSONObject(index);
            PendingImport parsed = null;
            if (jsonObject != null) {
                String id = jsonObject.optString("id");
                id.getClass();
                if (StringsKt.isBlank(id)) {
                    id = null;
                }
                if (id != null) {
                    String localPath = jsonObject.optString("localPath");
                    localPath.getClass();
                    if (StringsKt.isBlank(localPath)) {
                        localPath = null;
                    }
                    if (localPath != null) {
                        String displayName = jsonObject.optString("displayName");
                        // A blank displayName falls back to the id, so every loaded import has a
                        // non-blank name.
                        if (StringsKt.isBlank(displayName)) {
                            displayName = id;
                        }
                        String kind = jsonObject.optString("kind");
                        if (StringsKt.isBlank(kind)) {
                            kind = "external_import";
                        }
                        // The mime string is kept as read, so a missing value becomes an empty
                        // string rather than null.
                        String mimeType = jsonObject.optString("mime");
                        mimeType.getClass();
                        // createdAt is 0 when the key is missing or its value cannot be read as a
                        // number.
                        long createdAt = jsonObject.optLong("createdAt", 0L);
                        String source = jsonObject.optString("source");
                        if (StringsKt.isBlank(source)) {
                            source = "android_share_sheet";
                        }
                        String nsType = jsonObject.optString("typeIdentifier");
                        nsType.getClass();
                        if (StringsKt.isBlank(nsType)) {
                            nsType = null;
                        }
                        String formatHint = jsonObject.optString("formatHint");
                        formatHint.getClass();
                        if (StringsKt.isBlank(formatHint)) {
                            formatHint = null;
                        }
                        parsed = new PendingImport(id, kind, mimeType, displayName, localPath, createdAt, source, nsType, formatHint);
                    }
                }
            }
            if (parsed != null) {
                result.add(parsed);
            }
            index++;
        }
        return (ArrayList) result;
    }

    /**
     * Checks the MIME type first, ignoring case, then falls back to the path's extension; null
     * means neither names a supported format, and libUrl must be non-null. Example: type null and
     * path C:\docs\Report.PDF becomes report.pdf, giving extension pdf and so PDF.
     */
    public static ExportFormat resolveFormat(String str, String libUrl) {
        if (Intrinsics.areEqual((Object) null, "com.obnevio.gaganote.export")) {
            return ExportFormat.GAGANOTE;
        }
        if (str != null) {
            String lowerCase = str.toLowerCase(Locale.ROOT);
            str = lowerCase;
        } else {
            str = null;
        }
        if (Intrinsics.areEqual(str, "application/pdf")) {
            return ExportFormat.PDF;
        }
        if (Intrinsics.areEqual(str, "application/x-gaganote") || Intrinsics.areEqual(str, "com.obnevio.gaganote.export")) {
            return ExportFormat.GAGANOTE;
        }
        // Fall back to the extension of the last path segment.
        String fileName = libUrl.replace('\\', '/');
        // When the path ends in a slash the whole string is kept, so a/b.pdf/ yields the extension
        // pdf/ and no format.
        int i = fileName.lastIndexOf('/');
        if (i >= 0 && i != fileName.length() - 1) {
            fileName = fileName.substring(i + 1);
        }
        fileName = fileName.toLowerCase(Locale.ROOT);
        int dotIndex = fileName.lastIndexOf('.');
        String extension;
        // No dot, or a dot as the last character, gives an empty extension, which matches neither
        // format.
        if (dotIndex < 0 || dotIndex == fileName.length() - 1) {
            extension = "";
        } else {
            extension = fileName.substring(dotIndex + 1);
        }
        if (extension.equals("pdf")) {
            return ExportFormat.PDF;
        }
        if (extension.equals("gaganote")) {
            return ExportFormat.GAGANOTE;
        }
        return null;
    }

    /**
     * Trims name and substitutes fallbackName plus the extension when it is blank. Each character
     * not allowed in file names becomes an underscore, the extension for format is ensured, and
     * the result is capped at 160 characters. Example: name a/b: with PDF becomes a_b_ and then
     * a_b_.pdf.
     */
    public static String buildFileName(String name, String fallbackName, ExportFormat format) {
        format.getClass();
        // The extension follows enum order, ordinal 0 for PDF and 1 for GAGANOTE, so reordering
        // ExportFormat would swap the two.
        int ordinal = format.ordinal();
        int minLength = 1;
        String extension;
        if (ordinal != 0) {
            if (ordinal != 1) {
                androidx.lifecycle.s_2.k();
                return null;
            }
            extension = "gaganote";
        } else {
            extension = "pdf";
        }
        String trimmed = StringsKt.trim((CharSequence) name).toString();
        String candidate = StringsKt.isBlank(trimmed) ? fallbackName + "." + extension : trimmed;
        Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");
        String sanitized = pattern.matcher(candidate).replaceAll("_");
        // The suffix check ignores case, so Notes.PDF keeps its own extension rather than gaining
        // another .pdf.
        if (!StringsKt.endsWith(sanitized, ".".concat(extension), true)) {
            // Drop trailing dots before appending the extension.
            int end = sanitized.length();
            while (end > 0 && sanitized.charAt(end - 1) == '.') {
                end--;
            }
            sanitized = sanitized.substring(0, end) + "." + extension;
        }
        if (sanitized.length() <= 160) {
            return sanitized;
        }
        // Shorten the base name so that name and extension fit in 160 characters.
        String suffix = ".".concat(extension);
        // room is 156 for pdf and 151 for gaganote, so the guard keeping at least 1 is never
        // needed here. The base is cut at the last dot, or kept whole if
        // none.
        int room = 160 - suffix.length();
        int keep = room >= 1 ? room : minLength;
        // The name now ends in the extension, so its last dot normally starts that extension; the
        // base before it is cut and the lowercase suffix is appended again. Example: a
        // 200-character base plus .pdf keeps 156 base characters and totals exactly 160, and a
        // kept .PDF comes back as .pdf.
        int dotIndex = sanitized.lastIndexOf(".");
        return StringsKt.take(dotIndex != -1 ? sanitized.substring(0, dotIndex) : sanitized, keep).concat(suffix);
    }

    /**
     * Replaces the whole stored list with the given one, so callers pass the full list, not only
     * new entries; an empty list stores []. Each element must be a PendingImport, or the cast
     * fails and the exception is rethrown.
     */
    public static void savePendingImports(Context context, List list) {
        try {
            Context application = context.getApplicationContext();
            JSONArray jsonArray = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PendingImport pendingImport = (PendingImport) it.next();
                pendingImport.getClass();
                // JSONObject.put removes a key whose value is null, so a null typeIdentifier or
                // formatHint is stored as absent and loads back as null.
                JSONObject jsonObject = new JSONObject().put("id", pendingImport.id).put("kind", pendingImport.kind).put("mime", pendingImport.mime).put("displayName", pendingImport.displayName).put("localPath", pendingImport.localPath).put("createdAt", pendingImport.createdAt).put("source", pendingImport.source).put("typeIdentifier", pendingImport.typeIdentifier).put("formatHint", pendingImport.formatHint);
                jsonArray.put(jsonObject);
            }
            // The legacy key is removed in the same edit; apply updates the in-memory preferences
            // at once and writes to disk in the background.
            application.getSharedPreferences("gaganote_external_import", 0).edit().putString("pending_imports", jsonArray.toString()).remove("pending_pdf_imports").apply();
        } catch (Throwable th) {
            // sneakyThrow rethrows any failure unchanged, including a checked JSONException; the
            // throw keyword is only there because the helper never returns normally.
            throw sneakyThrow(th);
        }
    }

    /**
     * Migrates only when the current key is absent, so once pending_imports exists a leftover
     * legacy list is ignored here. Because apply updates memory first, the load below already sees
     * the migrated list, which is then passed through ImportFilter(1).
     */
    public final synchronized List loadImports(Context context) {
        Context application = context.getApplicationContext();
        SharedPreferences preferences = application.getSharedPreferences("gaganote_external_import", 0);
        // Move the older PDF-only list to the current key.
        if (!preferences.contains("pending_imports")) {
            String legacy = preferences.getString("pending_pdf_imports", null);
            if (legacy != null) {
                preferences.edit().putString("pending_imports", legacy).remove("pending_pdf_imports").apply();
            }
        }
        return CollectionsKt.filter(loadPendingImports(context), new ImportFilter(1));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
