/*
 * Runs one of many small, unrelated single-argument actions, picked by the integer id fixed at
 * construction; the captured target supplies the receiver or state that action needs. invoke casts
 * both its argument and the target to the types the chosen branch expects, runs the branch, and
 * returns either Unit or a branch-specific value such as a Boolean, a record, a string or a
 * bitmap. The branches cover waking a speech segmenter, HTTP timeout and job completion, staging
 * shared files into app storage, serializer descriptors, bitmap cropping, render fences and latch
 * waits. Any throwable, checked or not, leaves invoke unchanged through sneakyThrow.
 */
package app.asr;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.hardware.SyncFenceCompat;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import codec.BackgroundExecutor;

import app.coroutine.AttributeKey;
import app.coroutine.ClientFeature;

import app.coroutines.ThreadedLambda;

import app.auth.ResultHandler;

import app.canvas.BitmapLatch;
import app.canvas.CropRect;
import app.canvas.BufferTransform;
import app.canvas.RefreshRateController;
import app.canvas.DisplayedBitmap;
import app.canvas.FrameCaptureState;
import app.canvas.ModeResolver;

import app.cydelia.ExportFormat;
import app.cydelia.PendingImport;
import app.cydelia.CydeLiaRequest;
import app.cydelia.CydeLiaStore;
import app.cydelia.ImportOrdering;

import androidx.core.app.ActivityCompat;

import app.stats.FilePickerUtils;
import app.stats.StatisticStore;

import attrs.MutableAttributes;

import callbacks.PendingCallback;

import client.DefaultAttributes;
import client.HttpClient;

import com.k2fsa.sherpa.onnx.Vad;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

import encoding.UrlEncoder;

import io.ktor.client.network.sockets.TimeoutExceptionsKt;
import io.ktor.client.plugins.HttpTimeoutCapability;
import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestData;

import glrender.FrontBufferedRenderer;


import ink.render.FactsSource;
import ink.render.FrameTimings;
import ink.render.GlHideCompletion;
import ink.render.MultiLambda;
import ink.render.OpenDeviceId;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

import permissionui.PermissionRequest;


import predictor.stylus.AcceptedPredictedSample;
import predictor.stylus.PredictedStylusPoint;
import predictor.stylus.StylusSampleParts;

import app.guard.ActivityGuard;

import serializers.TripleSerializer;

import session.Session;

import app.log.AppLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.sentry.android.replay.RootViewsSpy;
import io.sentry.util.AutoClosableReentrantLock;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Arity is fixed at one, so callers always pass exactly one argument, and some branches ignore it.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; 0 to 27 have their own cases, and any other value, including
     * negatives and values above 27, falls to the default latch wait.
     */
    public final int id;

    /**
     * Each branch casts this to a different type, so an id paired with the wrong kind of target
     * fails with ClassCastException only when invoke runs.
     */
    public final Object target;

    public DispatchLambda(int id, Object target) {
        // The 1 passed to Lambda is the arity, matching the single parameter of invoke.
        super(1);
        this.id = id;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The whole switch sits in one try so that a checked exception thrown by any branch can
        // leave invoke, which declares none.
        try {
            switch (this.id) {
                case 0: {
                    float[] samples = (float[]) obj;
                    AsrEngine asrEngine = (AsrEngine) this.target;
                    boolean hasSpeech = false;
                    // Speech presence is read under vadLock in the same step as feeding the
                    // samples, so another thread cannot swap or clear the detector between the two
                    // calls; a null detector means the samples are dropped and nothing is woken.
                    synchronized (asrEngine.vadLock) {
                        Vad vad = asrEngine.vad;
                        if (vad != null) {
                            vad.acceptWaveform(samples);
                            hasSpeech = !vad.empty();
                        }
                    }
                    // The two locks are taken one after the other, never nested, so this path
                    // cannot hold vadLock while waiting for the segmenter lock.
                    if (hasSpeech) {
                        // Wake the segmenter only while it is running
                        VadSegmenter segmenter = asrEngine.vadSegmenter;
                        synchronized (segmenter.lock) {
                            // A segmenter that has stopped or was asked to finish is left alone,
                            // so speech arriving during shutdown does not wake it again.
                            if (segmenter.running && !segmenter.finishRequested) {
                                // The flag is set before notifyAll, so a waiter that wakes and
                                // checks segmentReady under the same lock sees the new value.
                                segmenter.segmentReady = true;
                                segmenter.lock.notifyAll();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    Throwable error = (Throwable) obj;
                    // Walk down to the root cause
                    Throwable rootCause;
                    // A null error stays null and is returned unchanged at the end of this branch.
                    if (error != null) {
                        rootCause = error;
                        while (rootCause.getCause() != null) {
                            rootCause = rootCause.getCause();
                        }
                    } else {
                        rootCause = null;
                    }
                    // Only the innermost cause is tested, so a socket timeout buried under several
                    // wrappers is still recognised, while the new exception keeps the outer error
                    // as its cause.
                    if (rootCause instanceof SocketTimeoutException) {
                        HttpRequestData request = (HttpRequestData) this.target;
                        StringBuilder message = new StringBuilder("Socket timeout has expired [url=").append(request.getUrl())
                                .append(", socket_timeout=");
                        HttpTimeoutConfig timeout = (HttpTimeoutConfig) request.getCapabilityOrNull(HttpTimeoutCapability.INSTANCE);
                        Object socketTimeout;
                        // For example, a request with a 10000 ms socket timeout gets the message
                        // "Socket timeout has expired [url=..., socket_timeout=10000] ms"; with no
                        // timeout capability or no socket value the number becomes the word
                        // unknown.
                        if (timeout == null || (socketTimeout = timeout.getSocketTimeoutMillis()) == null) {
                            socketTimeout = "unknown";
                        }
                        error = TimeoutExceptionsKt.SocketTimeoutException(message.append(socketTimeout).append("] ms").toString(), error);
                    }
                    return error;
                }
                case 2: {
                    Throwable error = (Throwable) obj;
                    // The request's execution context is cast to CompletableJob, so this branch is
                    // only valid for builders whose context is such a job.
                    CompletableJob job = (CompletableJob) ((HttpRequestBuilder) this.target).getExecutionContext();
                    // A null error means normal completion; any other value fails the job with
                    // that error.
                    if (error == null) {
                        job.complete();
                    } else {
                        job.completeExceptionally(error);
                    }
                    return Unit.INSTANCE;
                }
                case 3:
                    ((Job) this.target).cancel(null);
                    return Unit.INSTANCE;
                case 4: {
                    CydeLiaRequest request = (CydeLiaRequest) obj;
                    CydeLiaStore cydeLiaStore = CydeLiaStore.instance;
                    Context context = (Context) this.target;
                    // Without consent nothing is read or written and the branch returns null
                    // instead of a record.
                    if (!ActivityGuard.isConsented(context)) {
                        androidx.lifecycle.s_2.l("Privacy consent is required before staging an external import");
                        return null;
                    }
                    Iterable imports = cydeLiaStore.loadImports(context);
                    // Parsing and printing the UUID normalises the id to lowercase canonical form,
                    // so the same request sent in different letter case maps to one record and one
                    // folder; a malformed id throws IllegalArgumentException here.
                    String requestId = UUID.fromString(request.requestId).toString().toLowerCase(Locale.ROOT);
                    Iterator it = imports.iterator();
                    // Scans for a record with this id whose staged file still exists; a record
                    // whose file is gone is skipped, so the import is staged again rather than
                    // returning a broken path.
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        PendingImport cydeLiaRecord = (PendingImport) obj;
                        if (cydeLiaRecord.id.equals(requestId)) {
                            File file = new File(cydeLiaRecord.localPath);
                            if (file.isFile()) {
                                break;
                            }
                        }
                    }
                    PendingImport existingRecord = (PendingImport) obj;
                    // Returning the existing record makes a repeated request with the same id
                    // free, with no copy and no list rewrite.
                    if (existingRecord != null) {
                        return existingRecord;
                    }
                    Uri uri = Uri.parse(request.uri);
                    // Only the display name column is asked for, and a null cursor simply leaves
                    // the name unresolved.
                    Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                    String displayName = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex("_display_name");
                                if (columnIndex >= 0) {
                                    String queriedName = cursor.getString(columnIndex);
                                    // A blank name counts as missing, so the fallback below still
                                    // applies.
                                    if (queriedName != null && !StringsKt.isBlank(queriedName)) {
                                        displayName = queriedName;
                                    }
                                }
                            }
                        } catch (Throwable error) {
                            // On failure the cursor is closed with the error attached as
                            // suppressed and the original error is rethrown, so the cursor is
                            // closed on every path.
                            FilePickerUtils.closeWithSuppressed(cursor, error);
                            throw error;
                        }
                        cursor.close();
                    }
                    if (displayName == null) {
                        String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment != null) {
                            // Keeps the text after the last slash, or the whole segment if it has
                            // none; for example "docs/report.pdf" gives "report.pdf".
                            displayName = StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment);
                        } else {
                            displayName = "shared.bin";
                        }
                    }
                    // The resolver's type wins over the type carried in the request, which is only
                    // used when the resolver reports none.
                    String type = context.getContentResolver().getType(uri);
                    if (type == null) {
                        type = request.mimeType;
                    }
                    ExportFormat exportFormat = CydeLiaStore.resolveFormat(type, displayName);
                    // Content that maps to no known format is rejected with null before anything
                    // is written to disk.
                    if (exportFormat == null) {
                        return null;
                    }
                    File importsDir = new File(context.getApplicationContext().getFilesDir(), "external_imports");
                    File requestDir = new File(importsDir, requestId);
                    String fileName = CydeLiaStore.buildFileName(displayName, requestId, exportFormat);
                    File targetFile = new File(requestDir, fileName);
                    Object copyResult;
                    try {
                        // The request folder is wiped before copying, so a partial file from an
                        // earlier failed attempt never sits beside the new one.
                        FilesKt.deleteRecursively(requestDir);
                        requestDir.mkdirs();
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        Unit copied;
                        if (inputStream != null) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                                try {
                                    // The stream and byte count are handed to copyStream as they
                                    // are; the nested catches below close the output and then the
                                    // input on failure, keeping the first error.
                                    BackgroundExecutor.copyStream(inputStream, fileOutputStream, 1073741824L);
                                } catch (Throwable error) {
                                    FilePickerUtils.closeWithSuppressed(fileOutputStream, error);
                                    throw error;
                                }
                                fileOutputStream.close();
                            } catch (Throwable error) {
                                FilePickerUtils.closeWithSuppressed(inputStream, error);
                                throw error;
                            }
                            inputStream.close();
                            copied = Unit.INSTANCE;
                        } else {
                            // A null stream from the resolver is turned into an
                            // IllegalStateException, so it takes the same cleanup path as a failed
                            // copy.
                            copied = null;
                        }
                        if (copied == null) {
                            throw new IllegalStateException("Unable to open shared import stream");
                        }
                        copyResult = Unit.INSTANCE;
                    } catch (Throwable error) {
                        // Every copy failure is caught here so the folder can be deleted before
                        // the error is rethrown.
                        copyResult = new Result.Failure(error);
                    }
                    Throwable copyError = copyResult instanceof Result.Failure ? ((Result.Failure) copyResult).exception : null;
                    if (copyError != null) {
                        // Cleanup comes before the rethrow, so a failed import leaves no folder
                        // behind.
                        FilesKt.deleteRecursively(requestDir);
                        throw copyError;
                    }
                    // Any action other than VIEW is recorded as a share sheet import.
                    String origin = request.action.equals("android.intent.action.VIEW") ? "android_open"
                            : "android_share_sheet";
                    String sharedMimeType = type;
                    // Blank types are treated as missing, so each format below can fill in its own
                    // default type.
                    if (sharedMimeType == null || StringsKt.isBlank(sharedMimeType)) {
                        sharedMimeType = null;
                    }
                    // The three switches on the format ordinal must stay in step: ordinal 0 is the
                    // PDF path with no export type, and ordinal 1 is the app's own format with its
                    // export type; any other ordinal ends the branch with null.
                    switch (exportFormat.ordinal()) {
                        case 0:
                            if (sharedMimeType == null) {
                                sharedMimeType = "application/pdf";
                            }
                            break;
                        case 1:
                            if (sharedMimeType == null) {
                                sharedMimeType = "application/x-gaganote";
                            }
                            break;
                        default:
                            androidx.lifecycle.s_2.k();
                            return null;
                    }
                    String absolutePath = targetFile.getAbsolutePath();
                    long currentTimeMillis = System.currentTimeMillis();
                    String exportType;
                    switch (exportFormat.ordinal()) {
                        case 0:
                            exportType = null;
                            break;
                        case 1:
                            exportType = "com.obnevio.gaganote.export";
                            break;
                        default:
                            androidx.lifecycle.s_2.k();
                            return null;
                    }
                    String formatName;
                    switch (exportFormat.ordinal()) {
                        case 0:
                            formatName = "pdf";
                            break;
                        case 1:
                            formatName = "gaganote";
                            break;
                        default:
                            androidx.lifecycle.s_2.k();
                            return null;
                    }
                    PendingImport stagedRecord = new PendingImport(requestId, "external_import", sharedMimeType, fileName, absolutePath, currentTimeMillis, origin, exportType, formatName);
                    // The list is reloaded inside the lock rather than reusing the earlier scan,
                    // so records saved by another thread in the meantime are kept.
                    synchronized (cydeLiaStore) {
                        // Replace any earlier record with the same id
                        ArrayList remaining = new ArrayList<>();
                        for (Object item : cydeLiaStore.loadImports(context)) {
                            // Any earlier record with the same id is dropped, so the saved list
                            // holds at most one record for each id.
                            if (!((PendingImport) item).id.equals(stagedRecord.id)) {
                                remaining.add(item);
                            }
                        }
                        // The new record is appended and the whole list is re-sorted with
                        // ImportOrdering(0) before saving, so stored order does not depend on
                        // insertion order.
                        CydeLiaStore.savePendingImports(context, CollectionsKt.sortedWith(CollectionsKt.plus(remaining, stagedRecord), new ImportOrdering(0)));
                        return stagedRecord;
                    }
                }
                case 5: {
                    Pair pair = (Pair) obj;
                    // Only the pair's first value is used, as a key into the source's facts; the
                    // second value is ignored.
                    return ((FactsSource) this.target).facts.containsKey(pair.getFirst());
                }
                // The number is converted but the value is discarded; the argument only triggers
                // the callback.
                case 6:
                    ((Number) obj).longValue();
                    ((Function0) this.target).invoke();
                    return Unit.INSTANCE;
                case 7: {
                    FrameTimings frameTimings = (FrameTimings) obj;
                    OpenDeviceId openDeviceId = (OpenDeviceId) this.target;
                    boolean firstDelivery = true;
                    // The closed flag is tested and set in one locked step, so only the first call
                    // for a given target forwards its timings, and any later call returns without
                    // forwarding.
                    synchronized (openDeviceId) {
                        if (openDeviceId.closed) {
                            firstDelivery = false;
                        } else {
                            openDeviceId.closed = true;
                        }
                    }
                    if (firstDelivery) {
                        ((MultiLambda) openDeviceId.connection).invoke(frameTimings);
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    Map.Entry entry = (Map.Entry) obj;
                    // Compares by identity (==), not equals, so an equal but distinct value does
                    // not match.
                    return entry.getValue() == this.target;
                }
                case 9: {
                    GlHideCompletion result = (GlHideCompletion) obj;
                    // A failed hide is only logged as a warning; nothing is retried or thrown.
                    if (!result.success) {
                        AppLogger.warnDefaults("nativeMeshInk: fatal gl hide failed", MapsKt.emptyMap(), null, 12);
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    Throwable error = (Throwable) obj;
                    // A null error means nothing failed, so nothing is resumed; a non-null error
                    // is delivered as a failed Result.
                    if (error != null) {
                        ((io.ktor.utils.io.jvm.javaio.b_2) this.target).b.resumeWith(new Result.Failure(error));
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    ArrayList views = (ArrayList) obj;
                    RootViewsSpy rootViewsSpy = (RootViewsSpy) this.target;
                    // The lock and the list are private fields read by name through
                    // SentryInternals, so renaming those fields in the library would break this
                    // branch when it runs.
                    AutoClosableReentrantLock autoClosableReentrantLock = (AutoClosableReentrantLock) SentryInternals.get(RootViewsSpy.class, rootViewsSpy, "viewListLock");
                    autoClosableReentrantLock.acquire();
                    ArrayList unwrappedViews;
                    try {
                        unwrappedViews = (ArrayList) SentryInternals.get(RootViewsSpy.class, rootViewsSpy, "delegatingViewList");
                        // The new views are added while the library's own lock is held, so they do
                        // not race with the library's own edits to the list.
                        unwrappedViews.addAll(views);
                    } catch (Throwable error) {
                        // The lock is released on both paths, with the error passed on failure and
                        // null on success.
                        StatisticStore.releaseLock(autoClosableReentrantLock, error);
                        throw error;
                    }
                    StatisticStore.releaseLock(autoClosableReentrantLock, null);
                    // Returns the library's live list, not a copy, so callers see later changes to
                    // it.
                    return unwrappedViews;
                }
                case 12: {
                    Object authResponse = obj;
                    ((ResultHandler) this.target).invoke(app.auth.ResultBoxes.successOf(authResponse));
                    return Unit.INSTANCE;
                }
                case 13:
                    // The argument is the permission name; the result tells whether the activity
                    // should show a rationale before asking again.
                    return ActivityCompat.shouldShowRequestPermissionRationale(((PermissionRequest) this.target).activity, (String) obj);
                case 14: {
                    StylusSampleParts stylusSampleParts = (StylusSampleParts) obj;
                    // Copies each field of the sample into a predicted point in constructor order,
                    // then passes it to the target; the result is cast to AcceptedPredictedSample,
                    // so a target returning anything else throws ClassCastException.
                    return (AcceptedPredictedSample) ((ThreadedLambda) this.target).invoke(new PredictedStylusPoint(stylusSampleParts.pointerId, stylusSampleParts.x, stylusSampleParts.y, stylusSampleParts.eventTimeMs, stylusSampleParts.pressure, stylusSampleParts.azimuth, stylusSampleParts.altitude));
                }
                case 15: {
                    // The number is narrowed to a byte, so values outside -128..127 wrap before
                    // they are checked.
                    byte byteValue = ((Number) obj).byteValue();
                    StringBuilder builder = (StringBuilder) this.target;
                    // A space becomes %20 rather than a plus sign; for example the bytes of "a b"
                    // encode as "a%20b".
                    if (byteValue == 32) {
                        builder.append("%20");
                    } else if (UrlEncoder.unreserved.contains(byteValue) || UrlEncoder.safe.contains(byteValue)) {
                        builder.append((char) byteValue);
                    } else {
                        builder.append(UrlEncoder.percentEncode(byteValue));
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                    PolymorphicSerializer polymorphicHolder = (PolymorphicSerializer) this.target;
                    // Element order sets the indices: "type" is element 0, a plain string, and
                    // "value" is element 1.
                    builder.element("type", BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor(), CollectionsKt.emptyList(), false);
                    builder.element("value",
                            SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + polymorphicHolder.getBaseClass().getSimpleName() + ">",
                            SerialKind.CONTEXTUAL.INSTANCE, new SerialDescriptor[0], (Function1) b -> Unit.INSTANCE), CollectionsKt.emptyList(), false);
                    return Unit.INSTANCE;
                }
                case 17: {
                    int index = ((Number) obj).intValue();
                    SerialDescriptor elementDescriptors = (SerialDescriptor) this.target;
                    // index must be within the element count or the lookup throws.
                    return elementDescriptors.getElementName(index) + ": " + elementDescriptors.getElementDescriptor(index).getSerialName();
                }
                case 18: {
                    int index = ((Number) obj).intValue();
                    SerialDescriptor pluginGeneratedSerialDescriptor = (SerialDescriptor) this.target;
                    // index must be within the element count or the lookup throws.
                    return pluginGeneratedSerialDescriptor.getElementName(index) + ": " + pluginGeneratedSerialDescriptor.getElementDescriptor(index).getSerialName();
                }
                case 19: {
                    ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                    TripleSerializer tripleSerializer = (TripleSerializer) this.target;
                    // Elements are added in the order first, second, third, which fixes their
                    // indices at 0, 1 and 2 for encoding and decoding.
                    builder.element("first", tripleSerializer.first.getDescriptor(), CollectionsKt.emptyList(), false);
                    builder.element("second", tripleSerializer.second.getDescriptor(), CollectionsKt.emptyList(), false);
                    builder.element("third", tripleSerializer.third.getDescriptor(), CollectionsKt.emptyList(), false);
                    return Unit.INSTANCE;
                }
                case 20: {
                    SyncFenceCompat fence = (SyncFenceCompat) obj;
                    SyncFenceCompat previousFence = ((FrontBufferedRenderer) this.target).fence;
                    // The old fence is closed before being replaced, so the renderer holds at most
                    // one open fence; a null argument just closes the old one.
                    if (previousFence != null) {
                        previousFence.close();
                    }
                    ((FrontBufferedRenderer) this.target).fence = fence;
                    return Unit.INSTANCE;
                }
                case 21: {
                    HttpClient client = (HttpClient) obj;
                    // The client's attribute map is created on first use and then reused for every
                    // feature installed later.
                    MutableAttributes attributes = (MutableAttributes) client.attributes.computeIfAbsent(AttributeKey.INSTANCE, DefaultAttributes.INSTANCE);
                    LinkedHashMap handlers = client.config.handlers;
                    ClientFeature clientFeature = (ClientFeature) this.target;
                    Object configuration = handlers.get(clientFeature.getKey());
                    // A feature whose key has no registered configuration fails here with
                    // NullPointerException before install runs.
                    Objects.requireNonNull(configuration);
                    Object featureInstance = clientFeature.install((Function1) configuration);
                    // The feature is configured against the client before it is stored, so nothing
                    // can look it up half set up; the stored instance is keyed by the same key
                    // used for the configuration.
                    clientFeature.configure(featureInstance, client);
                    attributes.put(clientFeature.getKey(), featureInstance);
                    return Unit.INSTANCE;
                }
                case 22:
                    ((Session) this.target).close();
                    return Unit.INSTANCE;
                case 23:
                    ((PendingCallback) this.target).pending = null;
                    ((PendingCallback) this.target).onComplete.invoke();
                    return Unit.INSTANCE;
                case 24:
                    ((RefreshRateController) this.target).publish(false, false);
                    return Unit.INSTANCE;
                case 25: {
                    DisplayedBitmap displayed = (DisplayedBitmap) obj;
                    Bitmap source = displayed.bitmap;
                    CropRect cropRect = (CropRect) this.target;
                    BufferTransform transform = displayed.bufferTransform;
                    // Width and height are the source bitmap's own size, and the transformed
                    // rectangle below is checked against them.
                    int width = source.getWidth();
                    int height = source.getHeight();
                    int x = cropRect.x;
                    int y = cropRect.y;
                    int w = cropRect.w;
                    int h = cropRect.h;
                    // Map the crop rectangle into the rotated buffer's coordinates
                    switch (transform.ordinal()) {
                        // Ordinal 1 swaps the sides, for example a 100x50 source with crop (10, 5,
                        // 20, 10) becomes (5, 50-10-20=20, 10, 20); ordinal 2 mirrors both axes,
                        // and ordinal 3 is the opposite quarter turn.
                        case 0:
                            break;
                        case 1:
                            cropRect = new CropRect(y, height - x - w, h, w);
                            break;
                        case 2:
                            cropRect = new CropRect(width - x - w, height - y - h, w, h);
                            break;
                        case 3:
                            cropRect = new CropRect(width - y - h, x, h, w);
                            break;
                        default:
                            androidx.lifecycle.s_2.k();
                            return null;
                    }
                    // Any rectangle that starts outside the source, is empty, or runs past its
                    // right or bottom edge gives a null result instead of letting createBitmap
                    // throw.
                    if (cropRect.x < 0 || cropRect.y < 0 || cropRect.w <= 0 || cropRect.h <= 0
                            || cropRect.w > width - cropRect.x || cropRect.h > height - cropRect.y) {
                        cropRect = null;
                    }
                    Bitmap mapped = null;
                    if (cropRect != null) {
                        Matrix matrix = new Matrix();
                        float degrees;
                        // Ordinals 0 to 3 map to 0, 90, 180 and 270 degrees, the same order used
                        // for the rectangle mapping above.
                        switch (transform.ordinal()) {
                            case 0:
                                degrees = 0.0f;
                                break;
                            case 1:
                                degrees = 90.0f;
                                break;
                            case 2:
                                degrees = 180.0f;
                                break;
                            case 3:
                                degrees = 270.0f;
                                break;
                            default:
                                androidx.lifecycle.s_2.k();
                                return null;
                        }
                        matrix.setRotate(degrees);
                        // The rotation is applied while cutting, so the result is both cropped and
                        // turned; filtering is off, which matters little for exact quarter turns.
                        mapped = Bitmap.createBitmap(source, cropRect.x, cropRect.y, cropRect.w, cropRect.h, matrix, false);
                    }
                    return mapped;
                }
                case 26: {
                    String payload = (String) obj;
                    // Mode 0 keeps the preferences private to the app; commit writes synchronously
                    // and its success flag is returned.
                    return ((ModeResolver) this.target).appContext.getSharedPreferences("gaganote_renderer_policy", 0).edit().putString("renderer_compatibility_v1", payload).commit();
                }
                case 27: {
                    long timeoutMillis = ((Number) obj).longValue();
                    // Waits at most the given milliseconds and returns true only if the latch
                    // reached zero in time; a zero or negative timeout just checks it once.
                    return ((BitmapLatch) this.target).ready.await(timeoutMillis, TimeUnit.MILLISECONDS);
                }
                default: {
                    long timeoutMillis = ((Number) obj).longValue();
                    // Same timed wait as the previous branch, but on the frame capture latch;
                    // every id not matched above ends up here.
                    return ((FrameCaptureState) this.target).latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Throwable undeclared) {
            // The throw keyword is only there for the compiler, because sneakyThrow itself always
            // throws and never returns.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable, checked or
        // not, leaves unchanged and is not wrapped.
        throw (T) thrown;
    }
}
