/*
 * Routes many unrelated callbacks through one class. Each ChannelHandler stores an integer kind
 * and a target, and every interface method casts target to the type that kind expects and runs the
 * matching body, so a mismatched pair fails with a ClassCastException only when the method is
 * called. The Flutter method calls serve ASR requests on an AsrEngine, channel reading, image
 * sharing, pending imports, the image picker, runtime permissions and privacy consent. The
 * Sentry-facing methods copy values out of a scope, update session and replay state, decide when a
 * tracer finishes and build the breadcrumb cache queue. ASR and sharing pass the
 * MethodChannel.Result to a thread or executor that answers it later, while the picker and
 * permission branches park it on their plugin until an activity or permission callback completes
 * it.
 */
package app.asr

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import android.util.Log

import com.obnevio.gaganote.R

import app.cydelia.ChannelHolder
import app.cydelia.CydeLiaStore
import app.cydelia.PendingImport
import app.guard.ActivityGuard
import app.imagepicker.PickerState
import app.player.CallbackTask
import app.webview.AppContextHolder
import app.webbridge.WebBridgeHandler
import common.PlatformUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming

import exportimage.ImageShareCache

import explain.PermissionPrompt

import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.Session
import io.sentry.Span
import io.sentry.SpanFinishedCallback
import io.sentry.android.core.AppState
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryShakeDetector
import io.sentry.android.core.b1_2
import io.sentry.protocol.SentryId
import io.sentry.util.LazyEvaluator
import io.sentry.util.LoadClass
import io.sentry.CompositePerformanceCollector
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.TransactionOptions
import io.sentry.cache.PersistingScopeObserver
import io.sentry.e2_2
import io.sentry.w3_2
import io.sentry.x3

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Ref

import app.log.AppLogger

import media.ImageMimeTypes

import permissions.PermissionsPlugin

import privacy.PrivacyConsent
import privacy.PrivacyConsentPlugin

import share.ShareError

import subtitle.CueSample
import subtitle.CueSampleExtractor

import support.TaskRunnable

import tracing.TransactionCallback

import org.json.JSONException
import org.json.JSONObject

// One callback object for several interfaces: kind selects the body that runs, target is its receiver.
class ChannelHandler(@JvmField val kind: Int, @JvmField val target: Any?) : MethodChannel.MethodCallHandler,
    Consumer<Any>, SpanFinishedCallback, ScopeCallback, SentryShakeDetector.Listener, LazyEvaluator.Evaluator<Any>,
    Scope.IWithPropagationContext, BasicMessageChannel.Reply<Any?> {

    /**
     * Drops the middle argument and behaves exactly like the primary constructor with the same
     * kind and target.
     */
    constructor(kind: Int, ignored: Any?, target: Any?) : this(kind, target)

    /**
     * Posts MainThreadTask(17, integration, activity) to the UI thread only when all five checks
     * pass; if any one fails, nothing happens and the method returns quietly.
     */
    override fun onShake() {
        val integration = target as FeedbackShakeIntegration
        val activityRef = SentryInternals.get(FeedbackShakeIntegration::class.java, integration, "currentActivityRef") as WeakReference<*>?
        // A null reference and a reference whose activity has been cleared both give null here,
        // and a null activity stops the post.
        val activity: Activity? = if (activityRef != null) activityRef.get() as Activity? else null
        // Only a value of exactly true blocks the post; null counts the same as false.
        val inBackground: Boolean? = AppState.getInstance().isInBackground
        // The served integration's private options and isDialogShowing: registered, shake feedback
        // on, no feedback form showing.
        val options = SentryInternals.get(FeedbackShakeIntegration::class.java, integration, "options") as SentryAndroidOptions?
        if (activity != null && options != null && options.feedbackOptions.isUseShakeGesture &&
            SentryInternals.get(FeedbackShakeIntegration::class.java, integration, "isDialogShowing") != true &&
            inBackground != true
        ) {
            activity.runOnUiThread(MainThreadTask(17, integration, activity))
        }
    }

    /**
     * Kind 7 feeds a SubtitleExtractor and every other kind forwards the CuesWithTiming unchanged
     * to a Consumer.
     */
    override fun accept(value: Any) {
        when (kind) {
            7 -> {
                val extractor = target as CueSampleExtractor
                val timedCues = value as CuesWithTiming
                // The sample is stamped with the cue start time, and CueEncoder packs the cue list
                // together with its duration.
                val sample = CueSample(timedCues.startTimeUs, CueEncoder().encode(timedCues.cues, timedCues.durationUs))
                // Every sample is kept in the list, even one that comes before the seek time and
                // so is not written.
                extractor.samples.add(sample)
                val seekTimeUs = extractor.seekTimeUs
                // -9223372036854775807 marks an unset seek time: every sample is written then
                if (seekTimeUs == -9223372036854775807L || timedCues.endTimeUs >= seekTimeUs) {
                    extractor.writeSample(sample)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as Consumer<CuesWithTiming>).accept(value as CuesWithTiming)
            }
        }
    }

    /**
     * Sets a newly built PropagationContext on the target scope; the context passed in is not
     * read.
     */
    override fun accept(context: PropagationContext) {
        (target as IScope).setPropagationContext(PropagationContext())
    }

    /**
     * Each kind reads from or writes to the scope that the caller hands in, and the result is
     * carried out through the target object.
     */
    override fun run(scope: IScope) {
        when (kind) {
            12 -> {
                val transaction = target as ITransaction
                // The scope's current transaction handling is delegated to a TransactionCallback
                // of kind 4 that holds both the transaction and the scope.
                scope.withTransaction(TransactionCallback(4, transaction, scope))
            }
            14 -> {
                // InternalSentrySdk's getCurrentScope step: the target receives a copy of the scope.
                @Suppress("UNCHECKED_CAST")
                (target as AtomicReference<IScope>).set(scope.clone())
            }
            15 -> {
                val lastUpdatedAt = (target as b1_2).a
                // The atomic value is filled at most once: only while it is still 0 does it take
                // the session start time. Example: 0 with a session started at time T becomes T,
                // and later calls leave it alone. If there is no session or no start date it stays
                // 0, so a later call can still fill it.
                if (lastUpdatedAt.get() == 0L) {
                    val session: Session? = scope.session
                    if (session != null) {
                        val started: Date? = session.started
                        if (started != null) {
                            lastUpdatedAt.set(started.time)
                        }
                    }
                }
            }
            16 -> {
                // SentryAndroid's init step: the flag is set when the scope holds a started session.
                val session: Session? = scope.session
                if (session != null && session.started != null) {
                    (target as AtomicBoolean).set(true)
                }
            }
            17 -> {
                val gestureListener = target as io.sentry.android.core.internal.gestures.g_2
                scope.withTransaction(TransactionCallback(7, gestureListener, scope))
            }
            18 -> {
                // The target is an array of at least one slot, and slot 0 receives the current
                // transaction, which may be null, so the caller can read it after the callback
                // returns.
                @Suppress("UNCHECKED_CAST")
                (target as Array<ITransaction?>)[0] = scope.transaction
            }
            19 -> {
                // A new ArrayList copies the breadcrumb references at this moment, so later
                // changes to the scope's list do not show up in the copy.
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = ArrayList(scope.breadcrumbs)
            }
            20 -> {
                val strategy = target as io.sentry.android.replay.capture.n_2
                // The scope's replayId is taken from strategy.b() on every call, before the screen
                // comparison.
                scope.replayId = strategy.b()
                val screen = scope.screen
                // Keeps only the part after the last dot: "com.example.MainActivity" becomes
                // "MainActivity", a name with no dot stays whole, and null stays null.
                val screenName = screen?.substringAfterLast('.')
                val screenHolder = strategy.m
                // getAndSet swaps in the new name atomically and returns the old one, so the task
                // is built only when the name really changes. Reporting the same screen twice
                // creates no task.
                val previous = screenHolder.a.getAndSet(screenName)
                if (previous != screenName) {
                    val task = io.sentry.android.replay.capture.a(previous, screenName, screenHolder.c, 3)
                    val owner = screenHolder.b
                    val options: SentryOptions = owner.a
                    // When options.threadChecker.isMainThread() returns true, the task is submitted
                    // to owner.e under the name "CaptureStrategy.runInBackground". Otherwise it runs
                    // on the calling thread, and any Throwable is logged at ERROR level instead of
                    // escaping the scope callback.
                    if (options.threadChecker.isMainThread()) {
                        owner.e.submit(
                            io.sentry.android.replay.util.h_2(
                                TaskRunnable(10, task),
                                "CaptureStrategy.runInBackground"
                            )
                        )
                    } else {
                        try {
                            task.invoke()
                        } catch (t: Throwable) {
                            options.logger.log(
                                SentryLevel.ERROR,
                                "Failed to execute task CaptureStrategy.runInBackground",
                                t
                            )
                        }
                    }
                }
            }
            23 -> {
                val holder = target as Ref.BooleanRef
                // Sets the holder to true exactly when the scope's replayId equals
                // SentryId.EMPTY_ID, and to false for any other id.
                holder.element = scope.replayId == SentryId.EMPTY_ID
            }
            else -> {
                // Every kind not listed above takes this branch, so the target must be a
                // PropagationContext. It is wrapped with the scope in an e2_2 of kind 1.
                val context = target as PropagationContext
                scope.withPropagationContext(e2_2(scope, context, 1))
            }
        }
    }

    /**
     * The performance collector, when present, always sees the span first. After that, one of two
     * branches may act on the tracer.
     */
    override fun execute(span: Span) {
        val tracer = target as x3
        val collector: CompositePerformanceCollector? = tracer.q
        if (collector != null) {
            collector.onSpanFinished(span)
        }

        val finishStatus: w3_2 = tracer.f
        val transactionOptions: TransactionOptions = tracer.r
        // When the idle timeout is set, the tracer.o() path runs and the finishStatus check
        // below is skipped. With waitForChildren also true, every child must first pass the check
        // in the loop.
        if (transactionOptions.idleTimeout != null) {
            if (transactionOptions.isWaitForChildren) {
                val childSpanIterator = tracer.c.listIterator()
                while (childSpanIterator.hasNext()) {
                    val child = childSpanIterator.next() as Span
                    // a child span that is still running postpones finishing the transaction
                    if (!child.isFinished && child.finishDate == null) {
                        return
                    }
                }
            }
            // This point is reached when waitForChildren is false, or when no child in tracer.c
            // meets the condition in the loop.
            tracer.o()
            return
        }
        // Used only when the idle timeout is null. tracer.u runs with finishStatus.b only while
        // finishStatus.a is true.
        if (finishStatus.a) {
            tracer.u(finishStatus.b, null)
        }
    }

    /**
     * Returns an object lazily: the serializer for kind 21, a breadcrumb queue for kind 22, and
     * for any other kind whether the FrameMetricsAggregator class is available, with the target
     * as the logger.
     */
    override fun evaluate(): Any {
        when (kind) {
            21 -> {
                return (target as io.sentry.cache.a).a_3.serializer
            }
            22 -> {
                val observer = target as PersistingScopeObserver
                val options = SentryInternals.get(PersistingScopeObserver::class.java, observer, "options") as SentryOptions
                // The cache directory is resolved under ".scope-cache" from the options; when it
                // is null, an INFO line is logged and a tape b_2 is returned instead of a
                // file-backed queue.
                val cacheDir = io.sentry.cache.b_2.b(".scope-cache", options)
                return if (cacheDir == null) {
                    options.logger
                        .log(SentryLevel.INFO, "Cache dir is not set, cannot store in scope cache")
                    io.sentry.cache.tape.b_2()
                } else {
                    // The queue lives in breadcrumbs.json and is limited by
                    // options.maxBreadcrumbs.
                    val breadcrumbsFile = File(cacheDir, "breadcrumbs.json")

                    // a damaged queue file is deleted and created once more
                    val queueFile: io.sentry.cache.tape.j_2 = try {
                        val maxBreadcrumbs = options.maxBreadcrumbs
                        val file = io.sentry.cache.tape.j_2.u(breadcrumbsFile, false)
                        // If the queue constructor throws, the file just opened is closed before
                        // the error is rethrown, so no handle is left open. An IOException then
                        // reaches the retry below, and any other Throwable leaves c().
                        try {
                            io.sentry.cache.tape.j_2(breadcrumbsFile, file, maxBreadcrumbs, false)
                        } catch (e: Throwable) {
                            file.close()
                            throw e
                        }
                    } catch (e: IOException) {
                        // The retry happens only once: the file is deleted and opened fresh. A
                        // second IOException is logged at ERROR level, and c() returns a tape b_2
                        // so the caller still gets a usable object.
                        try {
                            breadcrumbsFile.delete()
                            val maxBreadcrumbs = options.maxBreadcrumbs
                            val file = io.sentry.cache.tape.j_2.u(breadcrumbsFile, false)
                            try {
                                io.sentry.cache.tape.j_2(breadcrumbsFile, file, maxBreadcrumbs, false)
                            } catch (e1: Throwable) {
                                file.close()
                                throw e1
                            }
                        } catch (ex: IOException) {
                            options.logger
                                .log(SentryLevel.ERROR, "Failed to create breadcrumbs queue", ex)
                            return io.sentry.cache.tape.b_2()
                        }
                    }

                    // The raw queue is wrapped in an e_2 whose WebBridgeHandler converter uses the
                    // options' serializer to turn entries into breadcrumbs and back.
                    val listFileQueue: io.sentry.cache.tape.g_2 =
                        io.sentry.cache.tape.e_2(queueFile, WebBridgeHandler(options))
                    listFileQueue
                }
            }
            else -> {
                return LoadClass().isClassAvailable("androidx.core.app.FrameMetricsAggregator", target as ILogger)
            }
        }
    }

    /**
     * Kind picks the plugin: 0 AsrEngine, 1 ChannelHolder, 4 ImageShareCache, 5
     * AppContextHolder (pending imports), 6 PickerState, 27 PermissionsPlugin, and any other kind
     * PrivacyConsentPlugin. Unknown method names reach notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            0 -> {
                val host = target as AsrEngine
                when (call.method) {
                    "stopAsr" -> {
                        AppLogger.log(
                            "debug",
                            "asr: handleStopAsr",
                            "HomePage", emptyMap<String, Any?>()
                        )
                        // The stop request is made here, on the caller's thread. The wait for it
                        // to finish and the reply both happen in AsrToggleTask on a new thread,
                        // which answers the result.
                        val stopRequested = host.beginStop()

                        Thread(AsrToggleTask(host, stopRequested, result, 0)).start()
                    }
                    "extractAndValidateModel" -> {
                        val zipPath = call.argument<String>("zipPath")
                        // A missing or blank zipPath is answered at once, through success rather
                        // than error, with a map whose success key is false. A usable path is
                        // handed to a worker thread, which answers the result.
                        if (zipPath != null && !zipPath.isBlank()) {
                            Thread(TaskRunner(zipPath, host, result, 0)).start()
                            return
                        }
                        result.success(
                            mapOf(
                                "success" to false,
                                "error" to "zipPath is required"
                            )
                        )
                    }
                    "isModelReady" -> {
                        val ready = host.isModelReady()
                        result.success(ready)
                    }
                    "isSupported" -> {
                        // The answer is true no matter what the device is.
                        result.success(true)
                    }
                    "startAsr" -> {
                        AppLogger.log(
                            "debug",
                            "asr: handleStartAsr",
                            "HomePage",
                            mapOf("isCapturing" to host.captureGate.isCapturing())
                        )

                        // Each refusal reply is a map with success false and an error text, and
                        // all are sent through result.success. The checks run from cheapest to
                        // most involved.
                        if (host.captureGate.state == CaptureState.Destroyed) {
                            result.success(
                                mapOf(
                                    "success" to false,
                                    "error" to "host destroyed"
                                )
                            )
                            return
                        }

                        // Debounce: 如果已经在捕获，直接返回成功
                        if (host.captureGate.isCapturing()) {
                            // This check runs outside the lock, so it only answers early. The
                            // locked state machine below makes the real decision.
                            result.success(mapOf("success" to true))
                            return
                        }

                        // 检查模型
                        if (!host.isModelReady()) {
                            result.success(
                                mapOf(
                                    "success" to false,
                                    "error" to "model not ready"
                                )
                            )
                            return
                        }

                        // 检查RECORD_AUDIO权限
                        val recordAudioPermission = host.context.checkSelfPermission(
                            "android.permission.RECORD_AUDIO"
                        )
                        // Logs both the raw permission result and the value for granted, so a log
                        // line shows why the request went on or was refused.
                        AppLogger.log(
                            "debug",
                            "asr: recordAudio permission",
                            "HomePage",
                            mapOf(
                                "result" to recordAudioPermission,
                                "granted" to PackageManager.PERMISSION_GRANTED
                            )
                        )

                        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                            // A missing permission is reported twice: as an error event on the
                            // host's event stream and in the method reply.
                            host.emitEvent(
                                mapOf(
                                    "kind" to "error",
                                    "errorMessage" to "RECORD_AUDIO permission not granted"
                                )
                            )

                            result.success(mapOf("success" to false, "error" to "RECORD_AUDIO permission not granted"))
                            return
                        }

                        // 状态机开始
                        val captureState = host.captureGate
                        // The check and the move to Capturing happen under one lock, so two
                        // startAsr calls that race cannot both get Start. Only ordinal 0 moves
                        // into Capturing, so this mapping relies on the declaration order of the
                        // state's enum constants.
                        val startResult = synchronized(captureState.lock) {
                            when (captureState.state.ordinal) {
                                0 -> {
                                    captureState.state = CaptureState.Capturing
                                    StartResult.Start
                                }
                                1 -> StartResult.AlreadyCapturing
                                2 -> StartResult.Stopping
                                3 -> StartResult.Destroyed
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // Only Start falls through to launch the worker; each other outcome
                        // answers here and returns.
                        when (startResult) {
                            StartResult.AlreadyCapturing -> {
                                result.success(mapOf("success" to true))
                                return
                            }
                            StartResult.Stopping -> {
                                result.success(mapOf("success" to false, "error" to "ASR is stopping"))
                                return
                            }
                            StartResult.Destroyed -> {
                                result.success(mapOf("success" to false, "error" to "host destroyed"))
                                return
                            }
                            else -> {}
                        }

                        // A fresh flag that starts at false is handed to the worker for each
                        // start.
                        val startFlag = AtomicBoolean(false)
                        AppLogger.log("debug", "asr: start background init", "HomePage", emptyMap<String, Any?>())
                        val asrThread = Thread(TaskRunner(host, startFlag, result, 1))
                        // captureThread is set before start(), so a stop that comes while the worker
                        // runs always finds the thread to join.
                        host.captureThread = asrThread
                        asrThread.start()
                    }
                    "dispose" -> {
                        // Dispose marks the state first and then calls notifyAll on host.pauseLock
                        // to wake any thread waiting for the host to resume. The result is
                        // answered later by AsrToggleTask on a new thread.
                        val disposed = host.captureGate.destroy()
                        synchronized(host.pauseLock) {
                            (host.pauseLock as java.lang.Object).notifyAll()
                        }
                        Thread(AsrToggleTask(host, disposed, result, 1)).start()
                    }
                    else -> {
                        result.notImplemented()
                    }
                }
            }

            1 -> {
                val channelPlugin = target as ChannelHolder
                if (call.method == "getChannel") {
                    // A missing defaultChannel becomes the empty string, which readChannel
                    // receives as its fallback.
                    val default: String = call.argument<String>("defaultChannel") ?: ""
                    val channel = PlatformUtils.readChannel(channelPlugin.context, default)
                    AppLogger.info("walleChannel: read", mapOf("channel" to channel), 4)
                    result.success(channel)
                } else {
                    result.notImplemented()
                }
            }

            4 -> {
                val sharePlugin = target as ImageShareCache
                when (call.method) {
                    "shareImage" -> {
                        val filePath = call.argument<String>("filePath")
                        // Privacy consent is checked before the path. Without consent the reply is
                        // privacy_not_granted even when the path is also invalid.
                        val privacyError = if (ActivityGuard.hasConsent(sharePlugin.activity)) {
                            null
                        } else {
                            ShareError("privacy_not_granted", "Privacy consent is required")
                        }
                        if (privacyError != null) {
                            result.error(privacyError.code, privacyError.message, null)
                            return
                        }
                        val file = filePath?.let(::File)
                        val fileName = file?.name
                        val exists = file != null && file.isFile
                        // Checks run in this order: a missing or blank name gives invalid_path, a
                        // path that is not a regular file (a directory, for example) gives
                        // file_not_found, and a name that ImageMimeTypes cannot map gives
                        // unsupported_image. Example: a null filePath makes file and fileName
                        // null, so the reply is invalid_path.
                        val validationError = if (fileName != null && !fileName.isBlank()) {
                            when {
                                !exists -> {
                                    ShareError("file_not_found", "Exported image does not exist")
                                }

                                ImageMimeTypes.fromFileName(fileName) == null -> {
                                    ShareError("unsupported_image", "Unsupported exported image type")
                                }

                                else -> {
                                    null
                                }
                            }
                        } else {
                            ShareError("invalid_path", "Exported image path is required")
                        }

                        if (validationError != null) {
                            result.error(validationError.code, validationError.message, null)
                        } else {
                            // Neither checkNotNull can fail here, because validation already
                            // proved the file exists and that its name maps to a MIME type.
                            val imageFile = checkNotNull(file)
                            val mimeType = checkNotNull(ImageMimeTypes.fromFileName(imageFile.name))
                            // The share itself runs on the plugin's executor, and CallbackTask of
                            // kind 1 answers the result.
                            sharePlugin.executor.execute(CallbackTask(sharePlugin, imageFile, mimeType, result, 1))
                        }
                    }

                    else -> result.notImplemented()
                }
            }

            5 -> {
                val importsPlugin = target as AppContextHolder
                when (call.method) {
                    "listPendingImports", "listPendingPdfImports" -> {
                        @Suppress("UNCHECKED_CAST")
                        val rows = CydeLiaStore.instance.loadImports(importsPlugin.context) as List<PendingImport>
                        val items = rows.map { row: PendingImport ->
                            mapOf(
                                "id" to row.id,
                                "kind" to row.kind,
                                "mime" to row.mime,
                                "displayName" to row.displayName,
                                "localPath" to row.localPath,
                                "createdAt" to row.createdAt,
                                "source" to row.source,
                                "typeIdentifier" to row.typeIdentifier,
                                "formatHint" to row.formatHint,
                            )
                        }
                        result.success(items)
                    }
                    "deletePendingImport", "deletePendingPdfImport" -> {
                        val importId = call.argument<String>("id")
                        // A null or blank id answers false and touches neither the store nor the
                        // disk.
                        if (importId.isNullOrBlank()) {
                            result.success(false)
                        } else {
                            val store = CydeLiaStore.instance
                            val context = importsPlugin.context
                            // Locking on the store keeps the load, filter and save of two deletes
                            // from interleaving through this path. The list is saved even when the
                            // id was not found, and the folder delete does not depend on found,
                            // which only decides the reply.
                            val deleted = synchronized(store) {
                                @Suppress("UNCHECKED_CAST")
                                val imports: List<PendingImport> = store.loadImports(context) as List<PendingImport>
                                val found = imports.any { it.id == importId }
                                val remaining = ArrayList<PendingImport>()
                                for (item in imports) {
                                    if (item.id != importId) {
                                        remaining.add(item)
                                    }
                                }
                                CydeLiaStore.savePendingImports(context, remaining)
                                val importsDir = File(context.applicationContext.filesDir, "external_imports")
                                val importDir = File(importsDir, importId)
                                // The folder is removed only when it resolves strictly inside
                                // external_imports. An id of "../x" resolves outside and is
                                // skipped, and an empty id or "." resolves to the base folder
                                // itself and is skipped too.
                                if (isInsideDir(importsDir, importDir)) {
                                    importDir.deleteRecursively()
                                }
                                found
                            }
                            result.success(deleted)
                        }
                    }
                    else -> result.notImplemented()
                }
            }

            6 -> {
                val pickerPlugin = target as PickerState
                when (call.method) {
                    "pickImage" -> {
                        val activity = pickerPlugin.activity
                        // Only one pick can be pending at a time, because pendingResult holds the
                        // one result that the activity callback will answer.
                        if (pickerPlugin.pendingResult != null) {
                            result.error("already_active", "Image picker is already active", null)
                            return
                        }
                        val allowVideo = call.argument<Boolean>("allowVideo") ?: false
                        // The limit defaults to 1 and is raised to at least 1, so 0 or -3 both
                        // become 1.
                        var limit = call.argument<Number>("limit")?.toInt() ?: 1
                        if (limit < 1) {
                            limit = 1
                        }

                        // Photo picker first, then a content chooser, then the gallery pick action
                        var intent: Intent? = null
                        if (Build.VERSION.SDK_INT >= 33) {
                            val photoPickerIntent = Intent("android.provider.action.PICK_IMAGES")
                            if (!allowVideo) {
                                photoPickerIntent.type = "image/*"
                            }
                            photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            if (limit > 1) {
                                val maxLimit = MediaStore.getPickImagesMaxLimit()
                                photoPickerIntent.putExtra(
                                    "android.provider.extra.PICK_IMAGES_MAX",
                                    limit.coerceIn(2, if (maxLimit < 2) 2 else maxLimit)
                                )
                            }
                            if (photoPickerIntent.resolveActivity(activity.packageManager) != null) {
                                intent = photoPickerIntent
                            }
                        }
                        // The content chooser is tried only when video or multiple picks are
                        // needed; a single image with no video skips straight to the gallery pick
                        // action.
                        if (intent == null && (allowVideo || limit > 1)) {
                            val type = if (allowVideo) "*/*" else "image/*"
                            val mimeTypes: Collection<String> =
                                if (allowVideo) listOf("image/*", "video/*") else emptyList()
                            val contentIntent = Intent("android.intent.action.GET_CONTENT")
                            contentIntent.type = type
                            if (!mimeTypes.isEmpty()) {
                                contentIntent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes.toTypedArray())
                            }
                            contentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            if (limit > 1) {
                                contentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                            }
                            if (contentIntent.resolveActivity(activity.packageManager) != null) {
                                intent = contentIntent
                            }
                        }
                        // The last fallback asks only for images, whatever allowVideo says.
                        if (intent == null) {
                            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            val pickIntent = Intent("android.intent.action.PICK", uri)
                            pickIntent.setDataAndType(uri, "image/*")
                            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            if (limit > 1) {
                                pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                            }
                            if (pickIntent.resolveActivity(activity.packageManager) != null) {
                                intent = pickIntent
                            }
                        }

                        if (intent == null) {
                            result.error("no_activity", "No system album picker available", null)
                        } else {
                            // The pending state is stored before launch so the activity result can
                            // find it. Both failure paths reset it to null, false and 1, so the
                            // next pickImage call is not refused as already_active.
                            pickerPlugin.pendingResult = result
                            pickerPlugin.allowVideo = allowVideo
                            pickerPlugin.selectionLimit = limit
                            try {
                                // 18338 is passed as the request code for the picker activity.
                                activity.startActivityForResult(intent, 18338)
                            } catch (e: ActivityNotFoundException) {
                                pickerPlugin.pendingResult = null
                                pickerPlugin.allowVideo = false
                                pickerPlugin.selectionLimit = 1
                                result.error(
                                    "no_activity",
                                    e.localizedMessage ?: "No system album picker available",
                                    null
                                )
                            } catch (e: Throwable) {
                                pickerPlugin.pendingResult = null
                                pickerPlugin.allowVideo = false
                                pickerPlugin.selectionLimit = 1
                                result.error(
                                    "launch_failed",
                                    e.localizedMessage ?: "Failed to open system album picker",
                                    null
                                )
                            }
                        }
                    }
                    else -> result.notImplemented()
                }
            }

            27 -> {
                val permissionsPlugin = target as PermissionsPlugin
                val activity = permissionsPlugin.activity
                when (call.method) {
                    "check" -> {
                        val group: String? = call.argument<String>("group")
                        // A missing or blank group is answered with error invalid_group instead of
                        // a status.
                        if (group == null || group.isBlank()) {
                            result.error("invalid_group", "Missing permission group", null)
                            return
                        }
                        val manifestPermissions = PlatformUtils.permissionsForGroup(group)
                        var status = "denied"
                        // A group is granted only if it maps to at least one permission and all of
                        // them are granted. The isNotEmpty check matters because all() is true on
                        // an empty list, so a group with no permissions reports denied.
                        if (manifestPermissions.isNotEmpty() && manifestPermissions.all {
                                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                            }
                        ) {
                            status = "granted"
                        }
                        result.success(status)
                    }
                    "request" -> {
                        val group: String? = call.argument<String>("group")
                        if (group == null || group.isBlank()) {
                            result.error("invalid_group", "Missing permission group", null)
                            return
                        }

                        val purpose: String? = call.argument<String>("purpose")
                        val enableTest = call.argument<Boolean>("enableTest") ?: false
                        val explainEnabled: Boolean? = call.argument<Boolean>("explainEnabled")
                        // Any earlier request that is still waiting is answered with "cancelled"
                        // before this request takes its place.
                        permissionsPlugin.completePending("cancelled")

                        val manifestPermissions = PlatformUtils.permissionsForGroup(group)
                        // A group that maps to no permissions is answered denied without
                        // prompting.
                        if (manifestPermissions.isEmpty()) {
                            result.success("denied")
                            return
                        }

                        var status = "denied"
                        if (manifestPermissions.all {
                                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                            }
                        ) {
                            status = "granted"
                        }
                        // When every permission is already granted, the call answers at once and
                        // shows neither a dialog nor a prompt.
                        if (status == "granted" || status == "limited") {
                            result.success(status)
                            return
                        }

                        // These fields must be set before requestPermissions, because the reply is
                        // sent later from the permission result that carries request code 18339.
                        permissionsPlugin.pendingResult = result
                        permissionsPlugin.pendingPermissions = manifestPermissions
                        permissionsPlugin.pendingGroup = group

                        val channel = PlatformUtils.readChannel(activity, "android")
                        // With enableTest, the dialog is shown unless explainEnabled is exactly
                        // false, so a null value counts as true. Otherwise the choice depends on
                        // the read channel matching one fixed channel name, ignoring case.
                        val explain = if (enableTest) {
                            explainEnabled != false
                        } else {
                            "huawei-gaganote".equals(channel, ignoreCase = true)
                        }
                        val alreadyExplained = permissionsPlugin.explainedGroups.contains(group)
                        val showRationale = manifestPermissions.any {
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                        }
                        // The dialog is shown the first time for a group, or again whenever the
                        // system asks for a rationale for any of its permissions.
                        if (explain && (!alreadyExplained || showRationale)) {
                            // Only microphone and camera have dialogs, and purpose picks the text.
                            // Any other group gets no dialog but still gets the prompt.
                            val explainDialog = when (group) {
                                "microphone" -> PermissionPrompt(
                                    if (purpose == "aiVoiceDictation") R.string.permission_explain_ai_voice
                                    else R.string.permission_explain_note_recording
                                )
                                "camera" -> PermissionPrompt(
                                    if (purpose == "profileAvatarPhoto") R.string.permission_explain_profile_avatar
                                    else R.string.permission_explain_note_image
                                )
                                else -> null
                            }
                            if (explainDialog != null) {
                                // The dialog is posted to the UI thread and does not hold back the
                                // permission request, which is issued right after it.
                                activity.runOnUiThread(CallbackTask(activity, explainDialog, group, purpose, 7))
                            }
                        }
                        ActivityCompat.requestPermissions(activity, manifestPermissions.toTypedArray(), 18339)
                    }
                    else -> result.notImplemented()
                }
            }

            else -> {
                val privacyPlugin = target as PrivacyConsentPlugin
                val onRevoked = privacyPlugin.onRevoked
                val activity = privacyPlugin.activity

                when (call.method) {
                    "revoke" -> {
                        // commit() writes synchronously and returns whether the write succeeded.
                        // onRevoked runs only after a successful write, and the reply is that same
                        // boolean.
                        val changed = activity.getSharedPreferences("gaganote_privacy", 0).edit()
                            .putString("consent_state", "revoked").commit()
                        if (changed) onRevoked.invoke()
                        result.success(changed)
                    }

                    "revokeAndExit" -> {
                        val changed = activity.getSharedPreferences("gaganote_privacy", 0).edit()
                            .putString("consent_state", "revoked").commit()
                        if (changed) onRevoked.invoke()
                        result.success(changed)
                        // The reply is sent before the task is finished and the process is killed,
                        // and neither step happens if the write failed.
                        if (changed) {
                            activity.finishAndRemoveTask()
                            Process.killProcess(Process.myPid())
                        }
                    }

                    "grant" -> {
                        val changed = activity.getSharedPreferences("gaganote_privacy", 0).edit()
                            .putString("consent_state", "granted").commit()
                        // Each granted listener runs inside runCatching, so one failing listener
                        // is logged and does not stop the others or the reply.
                        if (changed) for (listener in PrivacyConsent.grantedListeners) {
                            runCatching { listener.invoke() }.exceptionOrNull()?.let {
                                AppLogger.error("privacyConsent: granted listener failed", emptyMap<String, Any?>(), it, 10)
                            }
                        }
                        if (changed) {
                            runCatching {
                                // Post-grant setup runs after every listener and is guarded the
                                // same way, so a failure there still leads to result.success.
                                privacyPlugin.onGranted.invoke()
                            }.exceptionOrNull()?.let {
                                AppLogger.error("privacyConsent: post-grant setup failed", emptyMap<String, Any?>(), it, 10)
                            }
                        }
                        result.success(changed)
                    }

                    "getState" -> {
                        val state = PrivacyConsent.readState(activity)
                        // Only the value of the stored state is sent across the channel.
                        result.success(state.value)
                    }

                    else -> result.notImplemented()
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. File.startsWith
     * compares whole path parts, so "/f/external_imports2" does not count as inside
     * "/f/external_imports". A path equal to the base is rejected, and an IOException while
     * resolving gives false.
     */
    private fun isInsideDir(base: File, candidate: File): Boolean {
        return try {
            val basePath = base.canonicalFile
            val candidatePath = candidate.canonicalFile
            candidatePath != basePath && candidatePath.startsWith(basePath)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Here target is another ChannelHandler, and its own target is the EventResponseHandler that
     * gets the answer.
     */
    override fun reply(reply: Any?) {
        val outer = this.target as ChannelHandler
        var handled = false
        // A null reply, or JSON without a usable "handled" boolean, leaves handled false.
        // onHandled is still called so the key event is always settled.
        if (reply != null) {
            try {
                handled = (reply as JSONObject).getBoolean("handled")
            } catch (json: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $json")
            }
        }
        (outer.target as KeyEventChannel.EventResponseHandler).onFrameworkResponse(handled)
    }
}
