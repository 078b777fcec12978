/*
 * Routes Flutter method-channel calls to the shared DocumentPicker, and the kind chosen at
 * construction decides which single method name is served. For kind 0, pickImportFile turns its
 * argument map into normalized, de-duplicated candidate sets plus a size limit and launches the
 * import picker. Any other kind answers pickPdf by launching the PDF picker without candidates.
 * Unknown method names get notImplemented.
 */
package app.filepicker;

import app.args.ArgumentConverters;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/** Handles the calls of the two picker method channels: kind 0 serves the import picker, any other kind the PDF picker. */
public final class PickerMethodHandler implements MethodChannel.MethodCallHandler {

    public final int kind;

    public final DocumentPicker picker;

    public PickerMethodHandler(DocumentPicker documentPicker, int kind) {
        this.kind = kind;
        this.picker = documentPicker;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.kind) {
            case 0:
                String methodName = call.method;
                if (methodName.equals("pickImportFile")) {
                    Object rawArguments = call.arguments;
                    // Arguments that are not a map are treated as an empty map, which yields empty
                    // sets and an import launch that DocumentPicker rejects as invalid_candidates.
                    Map arguments = rawArguments instanceof Map ? (Map) rawArguments : null;
                    if (arguments == null) {
                        arguments = MapsKt.emptyMap();
                    }
                    ArrayList extensionList = new ArrayList();
                    // Each list item is cast to String and normalized; items the normalizer maps
                    // to null are dropped, and toSet removes duplicates while keeping first-seen
                    // order.
                    for (Object item : ArgumentConverters.toIterable(arguments.get("extensions"))) {
                        String extension = ArgumentConverters.normalizeExtension((String) item);
                        if (extension != null) {
                            extensionList.add(extension);
                        }
                    }
                    Set extensions = CollectionsKt.toSet(extensionList);
                    ArrayList mimeTypeList = new ArrayList();
                    for (Object item : ArgumentConverters.toIterable(arguments.get("mimeTypes"))) {
                        String mimeType = ArgumentConverters.normalizeType((String) item);
                        if (mimeType != null) {
                            mimeTypeList.add(mimeType);
                        }
                    }
                    Set mimeTypes = CollectionsKt.toSet(mimeTypeList);
                    ArrayList typeIdentifierList = new ArrayList();
                    // Type identifiers go through the same normalizer as MIME types.
                    for (Object item : ArgumentConverters.toIterable(arguments.get("typeIdentifiers"))) {
                        String typeIdentifier = ArgumentConverters.normalizeType((String) item);
                        if (typeIdentifier != null) {
                            typeIdentifierList.add(typeIdentifier);
                        }
                    }
                    Set typeIdentifiers = CollectionsKt.toSet(typeIdentifierList);
                    Object maxBytes = arguments.get("maxBytesExclusive");
                    Number number = maxBytes instanceof Number ? (Number) maxBytes : null;
                    // Any numeric type is accepted and truncated by longValue, so 1.9 becomes 1;
                    // non-numbers become null.
                    Long maxBytesValue = number != null ? Long.valueOf(number.longValue()) : null;
                    // Limits of zero or below are replaced by null, e.g. 0 and -5 both give null
                    // while 1048576 is kept.
                    this.picker.launch(result, PickerMode.IMPORT, new ImportPickerCandidates(extensions, mimeTypes, typeIdentifiers, (maxBytesValue == null || maxBytesValue.longValue() <= 0) ? null : maxBytesValue));
                    return;
                }
                result.notImplemented();
                break;
            default:
                if (call.method.equals("pickPdf")) {
                    this.picker.launch(result, PickerMode.PDF_ONLY, null);
                    return;
                }
                result.notImplemented();
                break;
        }
    }
}
