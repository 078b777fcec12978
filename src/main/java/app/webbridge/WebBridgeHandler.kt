/*
 * Bridges several platform callback interfaces onto one object whose behaviour depends on what is
 * stored in delegate: each overridden method casts delegate to the type it needs and forwards to
 * it or reads from it. The largest path is onPostMessage. It unwraps a WebView message and checks
 * it against the paywall controller's active session, origin and navigation generation, then
 * dispatches it, buffers it until the page reports ready, or reports a host failure. When delegate
 * holds an ArrayDeque, the ObjectWriter methods and serializeObject use it as a stack, and
 * pushValue places each finished value into its parent. The remaining members forward to a Flutter
 * messenger, Sentry options or serializers, a subtitle cue list or a pending callback list, so an
 * instance must be built with the delegate its caller will use.
 */
package app.webbridge

import android.net.Uri
import android.webkit.WebView
import android.window.BackEvent
import androidx.graphics.surface.JniBindings
import androidx.graphics.surface.SurfaceControlCompat
import androidx.hardware.SyncFenceV19
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.extractor.text.Subtitle
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebMessagePortImpl
import androidx.webkit.internal.WebViewFeatureInternal
import androidx.lifecycle.s_2
import c7.u_2
import ink.render.PresentOutcome
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import io.sentry.Breadcrumb
import io.sentry.DateUtils
import io.sentry.ILogger
import io.sentry.IScopes
import io.sentry.IVersionDetector
import io.sentry.JsonSerializable
import io.sentry.ObjectWriter
import io.sentry.OutboxSender
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SentryIntegrationPackageStorage
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.cache.tape.ObjectQueue
import io.sentry.transport.o_2
import io.sentry.util.JsonSerializationUtils
import io.sentry.util.Objects
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.InvocationHandler
import java.net.InetAddress
import java.net.URI
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import m7.a0_2
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONObject
import paywall.BufferedMessage
import paywall.PaywallController
import paywall.PaywallSession
import paywall.GenerationTracker

/**
 * An instance serves only the interfaces whose casts match its delegate; a method whose cast does
 * not match fails with ClassCastException.
 */
class WebBridgeHandler :
    WebMessageListenerBoundaryInterface,
    SurfaceControlCompat.TransactionCompletedListener,
    FlowCollector<Any?>, BinaryMessenger, m8.h_2, Flow<Any?>, Subtitle,
    IVersionDetector, SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory,
    ObjectQueue.Converter<Any?>, ObjectWriter, EventChannel.StreamHandler {
    /**
     * Holds the backing object. It is public and JVM-visible, and completeWith sets it to null
     * after use.
     */
    @JvmField
    var delegate: Any? = null

    // The kind selects which backing object this instance wraps.
    constructor(kind: Int) {
        // Examples: kind 8 gives an empty CopyOnWriteArrayList and kind 23 an AtomicBoolean
        // starting false; any unlisted kind, such as 0, takes the io.sentry.hints.j_2(0) branch.
        delegate = when (kind) {
            8 -> CopyOnWriteArrayList<Any?>()
            19 -> o_2()
            21 -> u_2()
            23 -> AtomicBoolean(false)
            else -> io.sentry.hints.j_2(0)
        }
    }

    constructor(messenger: DartExecutor, kind: Int) {
        when (kind) {
            // Kind 28 registers a handler on the sensitive-content channel and leaves delegate
            // null.
            28 -> {
                val handler = a0_2(this)
                MethodChannel(messenger, "flutter/sensitivecontent", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler)
            }
            else -> {
                val handler = m7.a()
                val channel = MethodChannel(messenger, "flutter/backgesture", StandardMethodCodec.INSTANCE)
                // Every other kind stores the back-gesture channel in delegate before attaching
                // the handler, so the channel stays reachable from this instance.
                delegate = channel
                channel.setMethodCallHandler(handler)
            }
        }
    }

    constructor(value: Any?) {
        delegate = value
    }

    constructor()

    /**
     * Lazily creates the context on the first call and caches it in delegate, so later calls
     * return the same instance; a delegate of another type makes the cast throw.
     */
    fun getOrCreateContext(): io.sentry.protocol.c_2 {
        val existing = delegate as io.sentry.protocol.c_2?
        val result = if (existing != null) {
            existing
        } else {
            val created = io.sentry.protocol.c_2()
            delegate = created
            created
        }
        return result
    }

    override fun makeBackgroundTaskQueue(l: BinaryMessenger.TaskQueueOptions): BinaryMessenger.TaskQueue {
        // Forwards to the messenger held in delegate; setMessageHandler and send below rely on the
        // same cast.
        return (delegate as BinaryMessenger).makeBackgroundTaskQueue(l)
    }

    override fun setMessageHandler(s: String, d: BinaryMessenger.BinaryMessageHandler?, c: BinaryMessenger.TaskQueue?) {
        (delegate as BinaryMessenger).setMessageHandler(s, d, c)
    }

    /**
     * This is the same as the three-argument setMessageHandler, but with no task queue.
     */
    override fun setMessageHandler(s: String, d: BinaryMessenger.BinaryMessageHandler?) {
        (delegate as BinaryMessenger).setMessageHandler(s, d, null)
    }

    // Accepts paywall envelopes only from the active session's main frame.
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        // Reflection turns the raw invocation handler into the support-library message interface
        // so that its ports and payload can be read.
        val msg = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessageBoundaryInterface::class.java,
            message,
        ) as WebMessageBoundaryInterface
        val ports = msg.ports
        val adapted = arrayOfNulls<WebMessagePortCompat>(ports.size)
        for ((i, port) in ports.withIndex()) {
            val wrapped = WebMessagePortImpl(port)
            adapted[i] = wrapped
        }
        // With ArrayBuffer support the typed payload is read: type 0 becomes a string message,
        // type 1 a byte-array message, and any other type yields null, which ends handling at the
        // next check. Without that support only the legacy string data is available.
        val payload =
            if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
                val p =
                    BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                        WebMessagePayloadBoundaryInterface::class.java,
                        msg.messagePayload,
                    ) as WebMessagePayloadBoundaryInterface
                when (p.type) {
                    0 -> WebMessageCompat(p.asString)
                    1 -> WebMessageCompat(p.asArrayBuffer)
                    else -> null
                }
            } else {
                WebMessageCompat(msg.data)
            }
        if (payload == null) return
        val callback =
            JavaScriptReplyProxyImpl.forInvocationHandler(replyProxy)
        // The object in delegate supplies the controller and the session id this listener was
        // registered for. A message is handled only while that id names the controller's active
        // session and the session's lifecycle is open.
        val gate = delegate as f1.g_2
        val harness = gate.b as PaywallController
        val transaction = gate.c as String
        val token: PaywallSession = harness.activeSession ?: return
        if (token.id != transaction || !token.lifecycle.isOpen()) return
        // Only main-frame messages whose payload is a string get past this point.
        if (!isMainFrame || payload.type != WebMessageCompat.TYPE_STRING) return
        val origin = sourceOrigin.toString().removeSuffix("/")
        val buffer = token.messageBuffer
        if (origin != token.url.removeSuffix("/")) return
        // Text that is not valid JSON becomes null and is dropped silently; null text returns from
        // onPostMessage from inside the try.
        val envelope =
            try {
                val text = payload.data ?: return
                JSONObject(text)
            } catch (e: Throwable) {
                null
            }
        // The envelope marker must equal 1, and navigationGeneration, which defaults to -1 when
        // absent, must equal the session's current generation, so messages from an earlier page
        // load are ignored.
        if (envelope == null || envelope.optInt("__gaganotePaywallEnvelope") != 1) return
        val generation = envelope.optLong("navigationGeneration", -1L)
        if (generation != token.navigationGeneration) return
        val internal = envelope.optString("internal", "")
        // A non-empty internal field marks a control message from the page. Unrecognised names
        // match no branch and are ignored, and every control message ends at the return below
        // without reaching the payload path.
        if (internal.isNotEmpty()) {
            when (internal) {
                "__gaganotePaywallHostReady" -> {
                    // The ready signal is handled once per session; a second one returns because
                    // hostReady is already true.
                    if (generation != token.navigationGeneration || token.hostReady) return
                    token.hostReady = true
                    val tracker: GenerationTracker = token.generationTracker
                    // The tracker's confirmed generation is updated only when this generation is
                    // the one it expects.
                    if (generation == tracker.expected) tracker.confirmed = generation
                    @Suppress("UNCHECKED_CAST")
                    val queued = buffer.d as ArrayList<BufferedMessage>
                    val flush: List<BufferedMessage>
                    // Buffered messages are flushed only if buffer.c is false and buffer.a matches
                    // this generation. The byte count and the queue are reset before any dispatch,
                    // so the messages are out of the buffer before they are replayed.
                    if (!buffer.c && generation == buffer.a) {
                        flush = queued.toList()
                        buffer.b = 0
                        queued.clear()
                    } else {
                        flush = emptyList()
                    }
                    PaywallController.logEvent(
                        "bridge.ready",
                        mapOf(
                            "generation" to generation,
                            "bufferedCount" to flush.size,
                        ),
                    )
                    // Buffered messages are replayed in arrival order, and markReady is called
                    // after all of them.
                    for (record in flush) {
                        harness.dispatchEvent(
                            token,
                            "jsMessage",
                            mapOf("message" to record.payload),
                        )
                    }
                    harness.markReady(token, true)
                }
                "__gaganotePaywallMessageOverflow" ->
                    harness.dispatchEvent(token, "hostFailure", mapOf("reason" to "messageBufferOverflow"))
                "__gaganotePaywallHostInitFailed" ->
                    harness.dispatchEvent(token, "hostFailure", mapOf("reason" to "bridgeInitFailed"))
            }
            return
        }
        // A payload field that is missing or is not a string ends handling.
        val message = envelope.opt("payload") as? String ?: return
        val incoming = BufferedMessage(generation, message)
        // Once the host is ready, messages go straight to the controller instead of the buffer.
        if (token.hostReady) {
            harness.dispatchEvent(token, "jsMessage", mapOf("message" to message))
            return
        }
        @Suppress("UNCHECKED_CAST")
        val queued = buffer.d as ArrayList<BufferedMessage>
        // Limits are 256 KiB for the whole buffer, 64 KiB per message and 16 messages, with sizes
        // measured in UTF-8 bytes.
        val byteLimit = 256 * 1024
        val maxMessageBytes = 64 * 1024
        val maxMessages = 16
        // Buffering continues only while buffer.c is false and buffer.a equals this generation.
        // Example: four 60 KiB messages total 245760 bytes; a fifth of 20 KiB would reach 266240,
        // above 262144, so buffer.c is set true, buffer.b is zeroed and the queue is cleared. A
        // seventeenth message takes the same path whatever its size.
        if (!buffer.c && generation == buffer.a) {
            val messageLength = message.toByteArray(Charsets.UTF_8).size
            // Oversized single messages are dropped without marking an overflow.
            if (messageLength <= maxMessageBytes) {
                if (queued.size < maxMessages && buffer.b + messageLength <= byteLimit) {
                    queued.add(incoming)
                    buffer.b += messageLength
                    return
                }
                buffer.c = true
                buffer.b = 0
                queued.clear()
            }
        }
        // The overflow failure is dispatched at most once per session through overflowReported.
        // Messages after that, or messages whose generation differs from buffer.a while buffer.c
        // is false, are dropped with no event.
        if (buffer.c && !token.overflowReported) {
            token.overflowReported = true
            harness.dispatchEvent(token, "hostFailure", mapOf("reason" to "messageBufferOverflow"))
        }
    }

    override fun send(s: String, payload: ByteBuffer?, e: BinaryMessenger.BinaryReply?) {
        (delegate as BinaryMessenger).send(s, payload, e)
    }

    /**
     * Forwards with no reply callback.
     */
    override fun send(s: String, payload: ByteBuffer?) {
        (delegate as BinaryMessenger).send(s, payload, null)
    }

    /**
     * Stores the event sink on the object in delegate; onCancel sets it back to null.
     */
    override fun onListen(arguments: Any?, t: EventChannel.EventSink?) {
        val ch = delegate as j5.n_2
        ch.t = t
    }

    override fun onCancel(arguments: Any?) {
        val ch = delegate as j5.n_2
        ch.t = null
    }

    companion object {
        // Converts a back gesture event into the map sent over the back-gesture channel.
        @JvmStatic
        fun backEventToMap(backEvent: BackEvent): HashMap<String, Any?> {
            // Sized for the three entries set below.
            val map = HashMap<String, Any?>(3)
            val tx = backEvent.touchX
            val ty = backEvent.touchY
            // touchOffset is null when either coordinate is NaN. For example, touchX 120.5 with
            // touchY NaN gives null, while 120.5 and 40.0 give [120.5, 40.0].
            val touchOffset =
                if (java.lang.Float.isNaN(tx) || java.lang.Float.isNaN(ty)) null else listOf(tx, ty)
            map["touchOffset"] = touchOffset
            map["progress"] = backEvent.progress
            map["swipeEdge"] = backEvent.swipeEdge
            return map
        }

        // Parses sizes such as "512MB" into bytes; returns null when not recognised.
        @JvmStatic
        fun parseByteSize(value: String): Long? {
            // Trimming removes spaces and control characters at both ends. Suffixes are tested
            // from longest to shortest so that "KB" is not read as a number ending in "B". For
            // example, "512MB" gives 512 × 1048576 = 536870912. A non-integer number such as
            // "1.5GB", or an unknown unit such as "10TB", returns null.
            val trimmed = value.trim { it <= ' ' }
            try {
                if (trimmed.endsWith("GB")) {
                    return trimmed.substring(0, trimmed.length - 2).toLong() * 1073741824L
                }
                if (trimmed.endsWith("MB")) {
                    return trimmed.substring(0, trimmed.length - 2).toLong() * 1048576L
                }
                if (trimmed.endsWith("KB")) {
                    return trimmed.substring(0, trimmed.length - 2).toLong() * 1024L
                }
                if (trimmed.endsWith("B")) {
                    return trimmed.substring(0, trimmed.length - 1).toLong()
                }
            } catch (e: NumberFormatException) {
            }
            return null
        }

        // Parses durations such as "16ms" or "2s" into milliseconds; returns null when not recognised.
        @JvmStatic
        fun parseDurationMillis(value: String): Double? {
            // "0" is accepted without a unit. The two-letter units ms, ns and us are checked
            // before the bare s because each of them also ends in s. Examples: "16ms" gives 16.0,
            // "500us" 0.5 and "2s" 2000.0, while "2h" and "fast" give null.
            val trimmed = value.trim { it <= ' ' }
            try {
                if (trimmed == "0") {
                    return 0.0
                }
                if (trimmed.endsWith("ms")) {
                    return trimmed.substring(0, trimmed.length - 2).toDouble()
                }
                if (trimmed.endsWith("ns")) {
                    return trimmed.substring(0, trimmed.length - 2).toDouble() / 1e6
                }
                if (trimmed.endsWith("us")) {
                    return trimmed.substring(0, trimmed.length - 2).toDouble() / 1000.0
                }
                if (trimmed.endsWith("s")) {
                    return trimmed.substring(0, trimmed.length - 1).toDouble() * 1000.0
                }
            } catch (e: NumberFormatException) {
            }
            return null
        }
    }

    /**
     * The writer methods treat the deque in delegate as a stack. beginObject and beginArray push
     * an empty container, name pushes a key, and pushValue places each value into the element on
     * top.
     */
    override fun beginObject(): ObjectWriter {
        @Suppress("UNCHECKED_CAST")
        val d = delegate as ArrayDeque<Any?>
        d.addLast(HashMap<String, Any?>())
        return this
    }

    override fun beginArray(): ObjectWriter {
        @Suppress("UNCHECKED_CAST")
        val d = delegate as ArrayDeque<Any?>
        d.add(ArrayList<Any?>())
        return this
    }

    /**
     * Closing an array and closing an object are the same operation: the top container is popped
     * and handed to pushValue as a value of its parent.
     */
    override fun endArray(): ObjectWriter {
        return endObject()
    }

    override fun endObject(): ObjectWriter {
        @Suppress("UNCHECKED_CAST")
        val d = delegate as ArrayDeque<Any?>
        // The deque must still hold a list or a pending key beneath the container being closed;
        // otherwise pushValue reports an invalid stack state.
        pushValue(d.removeLast())
        return this
    }

    override fun name(name: String): ObjectWriter {
        @Suppress("UNCHECKED_CAST")
        val d = delegate as ArrayDeque<Any?>
        // The key stays on the stack until the next value consumes it in pushValue.
        d.add(name)
        return this
    }

    override fun value(value: String?): ObjectWriter {
        pushValue(value)
        return this
    }

    override fun value(value: Boolean): ObjectWriter {
        pushValue(value)
        return this
    }

    override fun value(value: Boolean?): ObjectWriter {
        pushValue(value)
        return this
    }

    override fun value(value: Number?): ObjectWriter {
        pushValue(value)
        return this
    }

    override fun value(value: Long): ObjectWriter {
        pushValue(value)
        return this
    }

    override fun value(value: Double): ObjectWriter {
        pushValue(value)
        return this
    }

    @Throws(IOException::class)
    override fun value(logger: ILogger, value: Any?): ObjectWriter {
        // Arbitrary objects go through serializeObject, which turns them into plain values, lists
        // and maps.
        serializeObject(logger, value)
        return this
    }

    /**
     * Pushes nothing for the given text and returns this writer.
     */
    override fun jsonValue(value: String?): ObjectWriter {
        return this
    }

    override fun nullValue(): ObjectWriter {
        pushValue(null)
        return this
    }

    /**
     * Runs the check through the shared package storage singleton and logs with the options' fatal
     * logger.
     */
    override fun checkForMixedVersions(): Boolean {
        val options = delegate as SentryAndroidOptions
        return SentryIntegrationPackageStorage.getInstance().checkForMixedVersions(options.fatalLogger)
    }

    // Stores a value into the list or the pending map key on top of the stack.
    fun pushValue(value: Any?) {
        // A list on top receives the value directly. A string on top is a pending key: it is
        // popped, and the value is stored under it in the map that is then on top. Example: after
        // beginObject and name("a"), the deque ends with a map and then "a"; value(1) pops "a" and
        // puts a=1 into that map.
        val valueStack = delegate as ArrayDeque<*>
        val top = valueStack.peekLast()
        when (top) {
            is List<*> -> {
                @Suppress("UNCHECKED_CAST")
                val list = top as MutableList<Any?>
                list.add(value)
            }
            is String -> {
                val key = valueStack.removeLast() as String
                val objectValue = valueStack.peekLast()
                when (objectValue) {
                    is Map<*, *> -> {
                        @Suppress("UNCHECKED_CAST")
                        val map = objectValue as MutableMap<String, Any?>
                        map[key] = value
                    }
                    null -> s_2.l("Stack is empty.")
                    else -> s_2.l("Stack element is not a Map.")
                }
            }
            else -> s_2.l("Invalid stack state, expected array or string on top")
        }
    }

    fun completeWith(value: PresentOutcome) {
        @Suppress("UNCHECKED_CAST")
        val completeFn = delegate as Function1<PresentOutcome, Any?>? ?: return
        delegate = null
        completeFn(value)
    }

    @Throws(IOException::class)
    fun serializeObject(logger: ILogger, obj: Any?) {
        // Null still pushes a value, as do failed Date and TimeZone conversions, so a pending key
        // or list slot always gets filled.
        if (obj == null) {
            pushValue(null)
            return
        }
        // Char is matched before the String, Boolean and Number case and becomes a one-character
        // string. A JsonSerializable writes itself by calling back into this writer's methods.
        when (obj) {
            is Char -> pushValue(obj.toString())
            is String, is Boolean, is Number -> pushValue(obj)
            is Date -> {
                try {
                    pushValue(DateUtils.getTimestamp(obj))
                } catch (e: Exception) {
                    logger.log(SentryLevel.ERROR, "Error when serializing Date", e)
                    pushValue(null)
                }
            }
            is TimeZone -> {
                try {
                    pushValue(obj.getID())
                } catch (e: Exception) {
                    logger.log(SentryLevel.ERROR, "Error when serializing TimeZone", e)
                    pushValue(null)
                }
            }
            is JsonSerializable -> {
                obj.serialize(this, logger)
                return
            }
            is Collection<*> -> serializeCollection(logger, obj)
            else -> when {
                // Object arrays are wrapped as lists. Maps, calendars and atomic integer arrays
                // become nested maps or lists, while Locale, URI, InetAddress, UUID, Currency and
                // enum values are written through toString. Anything else is logged as a warning
                // and pushes no value.
                obj.javaClass.isArray -> serializeCollection(logger, Arrays.asList(*(obj as Array<Any?>)))
                obj is Map<*, *> -> serializeMap(logger, (obj))
                obj is Locale -> pushValue(obj.toString())
                obj is AtomicIntegerArray -> serializeCollection(logger, JsonSerializationUtils.atomicIntegerArrayToList(obj))
                obj is AtomicBoolean -> pushValue(obj.get())
                else -> when (obj) {
                    is URI -> pushValue(obj.toString())
                    is InetAddress -> pushValue(obj.toString())
                    is UUID -> pushValue(obj.toString())
                    is Currency -> pushValue(obj.toString())
                    is Calendar -> serializeMap(logger, JsonSerializationUtils.calendarToMap(obj))
                    else -> when {
                        obj.javaClass.isEnum -> pushValue(obj.toString())
                        else -> logger.log(SentryLevel.WARNING, "Failed serializing unknown object.", obj)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun serializeCollection(logger: ILogger, collection: Collection<*>) {
        @Suppress("UNCHECKED_CAST")
        val d = delegate as ArrayDeque<Any?>
        // A fresh list is pushed so that each element's pushValue appends to it; after the last
        // element the list is popped and stored in its parent.
        d.add(ArrayList<Any?>())
        for (element in collection) {
            serializeObject(logger, element)
        }
        pushValue(d.removeLast())
    }

    @Throws(IOException::class)
    fun serializeMap(logger: ILogger, map: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val d = delegate as ArrayDeque<Any?>
        d.addLast(HashMap<String, Any?>())
        // Only String keys are written, and an entry with any other key type is skipped together
        // with its value. Each key is pushed just before its value so that pushValue pairs them.
        for (key in map.keys) {
            if (key is String) {
                val stringKey = key
                d.add(stringKey)
                serializeObject(logger, map[key])
            }
        }
        pushValue(d.removeLast())
    }

    override fun from(file: ByteArray): Any? {
        val cache = delegate as SentryOptions
        try {
            // Reads must use the same charset, UTF-8, that toStream uses for writing.
            // Any failure is logged and yields null.
            BufferedReader(InputStreamReader(ByteArrayInputStream(file), Charsets.UTF_8)).use { reader ->
                return cache.serializer.deserialize(reader, Breadcrumb::class.java)
            }
        } catch (e: Throwable) {
            cache.logger.log(SentryLevel.ERROR, e, "Error reading entity from scope cache")
            return null
        }
    }

    override fun create(scopes: IScopes, options: SentryOptions): SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget? {
        Objects.requireNonNull(scopes, "Scopes are required")
        Objects.requireNonNull(options, "SentryOptions is required")
        // The outbox directory is read from the dir-path provider in delegate on every call.
        val outboxPath = (delegate as SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath).dirPath
        // A processor is built only when an outbox path is set and hasValidPath accepts it.
        // Otherwise an error is logged and null is returned.
        if (outboxPath != null && hasValidPath(outboxPath, options.logger)) {
            // The sender is configured from the options' envelope reader, serializer, logger,
            // flush timeout and queue size, and the result of processDir for the outbox path is
            // returned.
            val processor = OutboxSender(
                scopes,
                options.envelopeReader,
                options.serializer,
                options.logger,
                options.flushTimeoutMillis,
                options.maxQueueSize,
            )
            val logger = options.logger
            return processDir(processor, outboxPath, logger)
        }
        options.logger.log(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    /**
     * Every element from the iterator is cast to String and collected; the returned list is
     * read-only, so adding to it throws UnsupportedOperationException.
     */
    fun tokenize(input: CharSequence): List<String> {
        val matcher = delegate as m5.f_2.Strategy
        val iterator = m5.f_2(matcher, this, input)
        val tokens = ArrayList<String>()
        while (iterator.hasNext()) {
            tokens.add(iterator.next() as String)
        }
        return Collections.unmodifiableList(tokens)
    }

    /**
     * No indent is configured, and setIndent and setLenient below ignore their arguments.
     */
    override fun getIndent(): String? {
        return null
    }

    override fun v(other: m8.g_2): Boolean {
        return other.b(delegate as m8.g_2)
    }

    /**
     * Each emitted value is handed directly to the Consumer in delegate.
     */
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (delegate as androidx.core.util.Consumer<Any?>).accept(value)
    }

    /**
     * Emits every element of the iterable in delegate in iteration order, suspending on each emit.
     */
    override suspend fun collect(p: FlowCollector<Any?>) {
        val iter = delegate as Iterable<*>
        for (item in iter) {
            p.emit(item)
        }
    }

    @Throws(IOException::class)
    override fun toStream(t: Any?, os: OutputStream) {
        // Writes UTF-8 to match from. use closes the writer, and with it the output stream, even
        // when serialization throws.
        val breadcrumb = t as Breadcrumb
        BufferedWriter(OutputStreamWriter(os, Charsets.UTF_8)).use { writer ->
            (delegate as SentryOptions).serializer.serialize(breadcrumb, writer)
        }
    }

    /**
     * The state is forwarded only when assist is true; otherwise the call does nothing.
     */
    fun updateState(state: Int, assist: Boolean) {
        val exitSent = delegate as u_2
        if (assist) {
            exitSent.a(state)
        }
    }

    /**
     * The subtitle has a single event at time 0. A negative time returns index 0 as the next
     * event, and any time from 0 on returns -1, meaning there is no later event.
     */
    override fun getNextEventTimeIndex(size: Long): Int {
        return if (size < 0L) 0 else -1
    }

    override fun getEventTime(index: Int): Long {
        // Only index 0 is valid; Assertions.checkArgument receives the check.
        val valid = index == 0
        Assertions.checkArgument(valid)
        return 0L
    }

    /**
     * The cues in delegate apply from time 0 onward. For example, timeUs -1 gives an empty list,
     * while 0 or 5000000 gives the full list.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        if (timeUs >= 0L) {
            @Suppress("UNCHECKED_CAST")
            return delegate as List<Cue>
        }
        return Collections.emptyList()
    }

    /**
     * Names the two features this listener reports supporting; onPostMessage reads typed
     * ArrayBuffer payloads only when the WebView also supports that feature.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER",
        )
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun setLenient(availability: Boolean) {
    }

    override fun setIndent(name: String?) {
    }

    /**
     * Each entry pairs an object with a new value. Under that object's monitor, its b field is
     * swapped for the entry's b, so the previous value is read and replaced in one step.
     */
    override fun onTransactionCompleted(transactionId: Long) {
        @Suppress("UNCHECKED_CAST")
        for (result in delegate as ArrayList<a0.j_2>) {
            val surfaceControl = result.a
            val callback = result.b
            val pendingCallback =
                synchronized(surfaceControl) {
                    val pending = surfaceControl.b
                    surfaceControl.b = callback
                    pending
                }
            // When a previous value existed, it is invoked with a SyncFenceV19 that wraps the
            // release fence descriptor for this transaction, fetched through JniBindings.
            if (pendingCallback != null) {
                val fenceFd = JniBindings.nGetPreviousReleaseFenceFd(
                    surfaceControl.a.a,
                    transactionId,
                )
                @Suppress("UNCHECKED_CAST")
                (pendingCallback as Function1<Any?, Any?>).invoke(SyncFenceV19(fenceFd))
            }
        }
        // The list is cleared after the loop, so each entry is handled for one completed
        // transaction only.
        val run = delegate as ArrayList<*>
        run.clear()
    }
}
