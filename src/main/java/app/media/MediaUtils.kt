/*
 * A static helper object: it stores string preferences encrypted with TripleDes under a seed taken
 * from the package name, converts strings to and from AES hex text, does checked and clamped
 * numeric casts, turns a MotionEvent pointer sample into StylusSampleParts, builds ktor
 * request-log text, caches reflective handles, registers the Flutter SslCertificate channels, and
 * converts values for org.json. The two preference methods share cachedSeed through getKeySeed and
 * are synchronized on this object. encryptToHex and decryptHex use the same key and IV derivation,
 * so each undoes the other. appendResponseInfo writes its header lines through appendHeaders and
 * appendHeader. loadScaleAndRotateBuilder must run before the three reflective fields are read.
 */
package app.media

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.util.Base64
import app.auth.ObjectCodec
import app.webview3.ReferenceHolder
import androidx.lifecycle.s_2
import com.google.common.base.Preconditions
import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.save
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.charset
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import predictor.stylus.StylusSampleParts
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import java.util.regex.Matcher
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import com.google.common.primitives.Ints
import org.json.JSONArray
import org.json.JSONObject
import tracking.StatsContext
import util.Digests
import webview.SslCertificateHandler
import app.stats.StatisticsHelper

object MediaUtils {

    /**
     * Filled in by getKeySeed. Once it is non-empty it is reused for the life of the process, and
     * the package name is not read again.
     */
    @JvmField
    var cachedSeed: String? = null

    /**
     * This field and the two after it are set only by loadScaleAndRotateBuilder and stay null
     * until that call succeeds.
     */
    @JvmField
    var builderConstructor: Constructor<*>? = null

    @JvmField
    var setRotationDegreesMethod: Method? = null

    @JvmField
    var buildMethod: Method? = null

    // Package name padded with zeros and cut to 24 characters.
    @JvmStatic
    fun getKeySeed(context: Context): String {
        // This check is not synchronized, so two callers that race may both compute the seed. Both
        // get the same string, so this is harmless.
        if (TextUtils.isEmpty(cachedSeed)) {
            val packageName = try {
                context.applicationContext.packageName
            } catch (e: Throwable) {
                e.printStackTrace()
                ""
            }
            // Example: "com.example.app" has 15 characters, so the seed is
            // "com.example.app000000000". A name longer than 24 characters is cut to its first 24.
            cachedSeed = (packageName + "0000000000000000000000000000").substring(0, 24)
        }
        return cachedSeed!!
    }

    @JvmStatic
    @Synchronized
    fun getDecryptedPreference(context: Context, statsContext: StatsContext?, key: String, defaultValue: String?): String? {
        var decrypted: String? = null
        try {
            // When the key is missing, defaultValue is used, and it is decrypted like a stored
            // value.
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
            if (!TextUtils.isEmpty(stored)) {
                val seed = getKeySeed(context)
                try {
                    val bytes = TripleDes.decrypt(Base64.decode(stored!!, Base64.DEFAULT), seed, key)
                    decrypted = String(bytes)
                } catch (e: Exception) {
                    // a failed decryption leaves the result null
                }
            }
            // Stored text that fails to decrypt, or decrypts to an empty string, records a
            // TriDesEncryptError event carrying the key and the stored text; the method still
            // returns null.
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(decrypted)) {
                StatisticsHelper.recordEvent(statsContext, "", "TriDesEncryptError", "$key,$stored")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return decrypted
    }

    @JvmStatic
    fun encryptToHex(plain: String): String? {
        var encrypted: ByteArray? = null
        try {
            val key = getAesKey()
            val bytes = plain.toByteArray()
            val spec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The IV comes from Digests.derive and falls back to a zeroed 16-byte array if that
            // call throws. decryptHex repeats this exact derivation, which is what lets the two
            // round-trip.
            val iv: ByteArray = try {
                Digests.derive("".toByteArray(charset("UTF-8")))
            } catch (e: Exception) {
                ByteArray(16)
            }
            cipher.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(iv))
            encrypted = cipher.doFinal(bytes)
        } catch (e: Exception) {
            // a failed encryption leaves the result null
        }
        if (encrypted != null) {
            val buffer = StringBuffer(encrypted.size * 2)
            for (b in encrypted) {
                // Each byte becomes two uppercase hex digits, high nibble first. Example: byte
                // 0xA7 (-89) sign-extends to 0xFFFFFFA7; shr 4 and the mask give 0xA, and the low
                // mask gives 7, so the output is "A7".
                buffer.append("0123456789ABCDEF"[(b.toInt() shr 4) and 0xf])
                buffer.append("0123456789ABCDEF"[b.toInt() and 0xf])
            }
            return buffer.toString()
        }
        return null
    }

    @JvmStatic
    fun getAesKey(): ByteArray {
        return Digests.derive(byteArrayOf())
    }

    @JvmStatic
    fun findNext(matcher: Matcher, from: Int, input: String): java.util.regex.MatchResult? {
        // find(from) resets the matcher before searching from that index. toMatchResult takes a
        // snapshot, so later finds on the same matcher do not change the returned result.
        if (!matcher.find(from)) {
            return null
        }
        return matcher.toMatchResult()
    }

    @JvmStatic
    fun asList(vararg values: Int): List<*> {
        if (values.isEmpty()) {
            // Empty input gives the shared immutable empty list. Otherwise the result is Guava's
            // fixed-size list backed by the varargs array.
            return Collections.EMPTY_LIST
        }
        return Ints.asList(*values)
    }

    @JvmStatic
    @Synchronized
    fun encryptAndStore(context: Context, statsContext: StatsContext?, key: String, value: String) {
        try {
            val seed = getKeySeed(context)
            var encoded: String? = null
            try {
                // NO_WRAP keeps the Base64 on one line. getDecryptedPreference decodes with
                // DEFAULT, which accepts that form.
                encoded = Base64.encodeToString(TripleDes.encrypt(value.toByteArray(), seed, key), Base64.NO_WRAP)
            } catch (e: Exception) {
                // a failed encryption stores null
            }
            // This records an event when a non-empty value could not be encrypted. The write below
            // still runs, and putString with null removes the key.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encoded)) {
                StatisticsHelper.recordEvent(statsContext, "", "TriDesDecryptError", key)
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encoded).apply()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun decryptHex(hex: String): String? {
        try {
            val key = getAesKey()
            // Two hex digits make each byte, and a trailing odd digit is ignored. Example: "A7"
            // parses to 167, and toByte makes it -89. A non-hex pair, a bad key or bad padding
            // ends in the catch and returns null.
            val length = hex.length / 2
            val bytes = ByteArray(length)
            for (i in 0 until length) {
                val offset = i * 2
                bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).toByte()
            }
            val spec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv: ByteArray = try {
                Digests.derive("".toByteArray(charset("UTF-8")))
            } catch (e: Exception) {
                ByteArray(16)
            }
            cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(iv))
            val decrypted = cipher.doFinal(bytes)
            return String(decrypted)
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    fun checkedCast(value: Long): Int {
        val result = value.toInt()
        // Example: 3000000000L becomes -1294967296 as an Int, which does not convert back to the
        // same Long, so this throws IllegalArgumentException with "Out of range: 3000000000".
        Preconditions.checkArgument(result.toLong() == value, "Out of range: %s", value)
        return result
    }

    // Reads a pointer either from the current sample or from the given history position.
    @JvmStatic
    fun toPointerEvent(event: MotionEvent, pointerIndex: Int, historyPos: Int?): StylusSampleParts {
        // Each value below takes the same branch: historyPos picks an older batched sample of this
        // pointer, and null picks the current sample.
        val x = if (historyPos != null) {
            event.getHistoricalX(pointerIndex, historyPos)
        } else {
            event.getX(pointerIndex)
        }
        val y = if (historyPos != null) {
            event.getHistoricalY(pointerIndex, historyPos)
        } else {
            event.getY(pointerIndex)
        }
        val eventTime = if (historyPos != null) {
            event.getHistoricalEventTime(historyPos)
        } else {
            event.eventTime
        }
        val pressure = if (historyPos != null) {
            event.getHistoricalPressure(pointerIndex, historyPos)
        } else {
            event.getPressure(pointerIndex)
        }
        val orientation = if (historyPos != null) {
            event.getHistoricalAxisValue(MotionEvent.AXIS_ORIENTATION, pointerIndex, historyPos)
        } else {
            event.getAxisValue(MotionEvent.AXIS_ORIENTATION, pointerIndex)
        }
        val tilt = if (historyPos != null) {
            event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, pointerIndex, historyPos)
        } else {
            event.getAxisValue(MotionEvent.AXIS_TILT, pointerIndex)
        }
        // The pointer id is always read from the current event, even for history samples.
        val pointerId = event.getPointerId(pointerIndex)
        // A negative orientation is moved up by one full turn of 2π so that all angles are
        // non-negative. Example: -1.0 becomes about 5.283.
        return StylusSampleParts(
            pointerId, x, y, eventTime, pressure,
            if (orientation < 0.0f) orientation + 6.2831855f else orientation,
            tilt
        )
    }

    // Big-endian int from the first four bytes.
    @JvmStatic
    fun fromByteArray(bytes: ByteArray): Int {
        val length = bytes.size
        if (bytes.size >= 4) {
            // Only the first four bytes are read. Example: [01, 02, 03, 04] gives 0x01020304 =
            // 16909060. bytes[0] is not masked because shl 24 pushes its sign-extension bits out
            // of the Int.
            return (bytes[3].toInt() and 0xff) or
                ((bytes[0].toInt() shl 24) or
                    ((bytes[1].toInt() and 0xff) shl 16) or
                    ((bytes[2].toInt() and 0xff) shl 8))
        }
        // With fewer than four bytes the method formats the message above and then returns 0, so a
        // caller cannot tell this case from a real zero.
        s_2.n(StatisticsHelper.formatTemplate("array too small: %s < %s", length, 4))
        return 0
    }

    @JvmStatic
    fun getClassName(callback: KeyEvent.Callback?): String? {
        if (callback == null) {
            return null
        }
        // canonicalName is null for anonymous and local classes. In that case the simple name is
        // used, and it is empty for anonymous classes.
        val canonicalName = callback.javaClass.canonicalName
        if (canonicalName != null) {
            return canonicalName
        }
        return callback.javaClass.simpleName
    }

    @JvmStatic
    fun indexOf(array: IntArray, target: Int, start: Int, end: Int): Int {
        // The search covers start up to but not including end, and returns -1 when the value is
        // not found. Bounds outside the array throw.
        for (i in start until end) {
            if (array[i] == target) {
                return i
            }
        }
        return -1
    }

    @JvmStatic
    fun appendHeader(builder: StringBuilder, name: String, value: String) {
        builder.append("-> $name: $value").append('\n')
    }

    // ktor's logging plugin hands in its SanitizedHeader, internal to the library.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    @JvmStatic
    fun appendHeaders(builder: StringBuilder, headers: Set<Map.Entry<String, List<*>>>, sanitizedHeaders: List<*>) {
        // Headers are sorted by name so the log order is stable. For each header, the first
        // sanitized entry whose predicate accepts the name supplies a placeholder that replaces
        // all its values. Without a match the values are joined with "; ". Each list element must
        // be a SanitizedHeader, or the cast throws.
        for ((key, values) in headers.toList().sortedBy { it.key }) {
            val iterator = sanitizedHeaders.iterator()
            var placeholder: String? = null
            while (placeholder == null && iterator.hasNext()) {
                val header = iterator.next() as io.ktor.client.plugins.logging.SanitizedHeader
                if (header.predicate.invoke(key)) placeholder = header.placeholder
            }
            appendHeader(builder, key, placeholder ?: values.joinToString("; "))
        }
    }

    @JvmStatic
    suspend fun appendResponseBody(builder: StringBuilder, contentType: ContentType?, channel: ByteReadChannel) {
        builder.append("BODY Content-Type: $contentType")
        builder.append('\n')
        builder.append("BODY START")
        builder.append('\n')
        // The charset comes from the Content-Type, and UTF-8 is used when none is given.
        val charset = contentType?.charset() ?: Charsets.UTF_8
        // an unreadable body is reported as omitted
        val text: String? = try {
            // This reads the whole remaining channel, so the channel is used up after this call.
            // Any failure is caught and shown as the omitted-body text.
            channel.readRemaining().readText(charset)
        } catch (e: Throwable) {
            null
        }
        builder.append(text ?: "[response body omitted]").append("\nBODY END")
    }

    // appendResponseBody under the name CharsetContinuation calls it by.
    @JvmStatic
    suspend fun appendBody(builder: StringBuilder, contentType: ContentType?, channel: ByteReadChannel) =
        appendResponseBody(builder, contentType, channel)

    @JvmStatic
    fun appendResponseInfo(builder: StringBuilder, response: HttpResponse, level: Int, sanitizedHeaders: List<*>) {
        // level 0 stands for a missing level
        if (level == 0) {
            // Callers must pass a non-zero level; zero fails right away, before anything is
            // appended.
            throw NullPointerException()
        }
        if (android.support.v4.media.session.a.g(level)) {
            builder.append("RESPONSE: " + response.status)
            builder.append('\n')
            builder.append("METHOD: " + response.call.request.method)
            builder.append('\n')
            builder.append("FROM: " + response.call.request.url)
            builder.append('\n')
        }
        if (android.support.v4.media.session.a.f(level)) {
            builder.append("COMMON HEADERS")
            builder.append('\n')
            // Header lines are written with the same sanitizing rules that appendHeaders applies
            // to request headers.
            appendHeaders(builder, response.headers.entries(), sanitizedHeaders)
        }
    }

    @JvmStatic
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun loadScaleAndRotateBuilder() {
        // The lookup is skipped only when all three handles are already cached. A partial earlier
        // failure is retried in full. The writes are not synchronized.
        if (builderConstructor != null && setRotationDegreesMethod != null && buildMethod != null) {
            return
        }
        // This throws ClassNotFoundException when the media3 effect library is not on the
        // classpath, and leaves the fields as they were.
        val builderClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
        builderConstructor = builderClass.getConstructor()
        setRotationDegreesMethod = builderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
        buildMethod = builderClass.getMethod("build")
    }

    @JvmStatic
    fun saturatedCast(value: Long): Int {
        // This clamps instead of throwing like checkedCast. Example: 3000000000L gives
        // Int.MAX_VALUE, and -3000000000L gives Int.MIN_VALUE.
        if (value > 2147483647L) {
            return Int.MAX_VALUE
        }
        if (value < -2147483648L) {
            return Int.MIN_VALUE
        }
        return value.toInt()
    }

    // Reads the whole body so that the response can be used after the channel is gone.
    @JvmStatic
    suspend fun readFullResponse(call: HttpClientCall): HttpClientCall {
        return call.save()
    }

    // readFullResponse as ContinuationLambda calls it: its continuation last, COROUTINE_SUSPENDED
    // while the body is read.
    @JvmStatic
    fun captureResponse(call: HttpClientCall, completion: kotlin.coroutines.Continuation<Any?>): Any? =
        suspend { readFullResponse(call) }.startCoroutineUninterceptedOrReturn(completion)

    @JvmStatic
    fun setUpSslCertificateChannels(messenger: BinaryMessenger, api: ReferenceHolder?) {
        val registrar = api?.delegate
        // The codec comes from the registrar's repository when there is one, and otherwise from a
        // new ObjectCodec(2). All five channels share it.
        val codec: MessageCodec<Any?> = if (registrar != null) {
            registrar.getRepository()
        } else {
            ObjectCodec(2)
        }
        val issuedByChannel = BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedBy", codec)
        // Each handler gets its own index, 0 to 4, one for each channel below. With a null api,
        // every channel's handler is cleared, so this same call also unregisters the channels.
        if (api != null) {
            issuedByChannel.setMessageHandler(SslCertificateHandler(api, 0))
        } else {
            issuedByChannel.setMessageHandler(null)
        }
        val issuedToChannel = BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedTo", codec)
        if (api != null) {
            issuedToChannel.setMessageHandler(SslCertificateHandler(api, 1))
        } else {
            issuedToChannel.setMessageHandler(null)
        }
        val notAfterChannel = BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotAfterMsSinceEpoch", codec)
        if (api != null) {
            notAfterChannel.setMessageHandler(SslCertificateHandler(api, 2))
        } else {
            notAfterChannel.setMessageHandler(null)
        }
        val notBeforeChannel = BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotBeforeMsSinceEpoch", codec)
        if (api != null) {
            notBeforeChannel.setMessageHandler(SslCertificateHandler(api, 3))
        } else {
            notBeforeChannel.setMessageHandler(null)
        }
        val certificateChannel = BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getX509Certificate", codec)
        if (api != null) {
            certificateChannel.setMessageHandler(SslCertificateHandler(api, 4))
        } else {
            certificateChannel.setMessageHandler(null)
        }
    }

    @JvmStatic
    fun toIntArray(collection: Collection<*>): IntArray {
        val objects = collection.toTypedArray()
        val length = objects.size
        val result = IntArray(length)
        for (i in 0 until length) {
            // Each element must be a non-null Number, or the cast throws. Fractional values are
            // truncated, for example 2.9 becomes 2, and Long values outside the Int range wrap.
            result[i] = (objects[i] as Number).toInt()
        }
        return result
    }

    // Converts a value into something JSONObject and JSONArray accept; unsupported values give null.
    @JvmStatic
    fun wrap(value: Any?): Any? {
        // Order matters here: null becomes JSONObject.NULL before any type test, and values that
        // are already JSON pass through unchanged.
        if (value == null) {
            return JSONObject.NULL
        }
        if (value is JSONArray) {
            return value
        }
        if (value is JSONObject) {
            return value
        }
        if (value == JSONObject.NULL) {
            return value
        }
        try {
            if (value is Collection<*>) {
                val array = JSONArray()
                for (item in value) {
                    // Elements are wrapped one by one, so nested collections, arrays and maps
                    // convert all the way down. An element that cannot be converted becomes null
                    // inside the array.
                    array.put(wrap(item))
                }
                return array
            }
            if (value.javaClass.isArray) {
                val array = JSONArray()
                val length = java.lang.reflect.Array.getLength(value)
                for (i in 0 until length) {
                    array.put(wrap(java.lang.reflect.Array.get(value, i)))
                }
                return array
            }
            if (value is Map<*, *>) {
                val json = JSONObject()
                for ((key, entryValue) in value) {
                    // Keys must be Strings. A non-String key throws ClassCastException, which the
                    // catch turns into null for the whole map.
                    json.put(key as String, wrap(entryValue))
                }
                return json
            }
            if (value is Boolean || value is Byte || value is Char || value is Double ||
                value is Float || value is Int || value is Long || value is Short
            ) {
                return value
            }
            if (value is String) {
                return value
            }
            // Other classes in java.* packages, for example BigDecimal, become their toString
            // text. A class with no package throws here and ends up as null.
            if (value.javaClass.getPackage().name.startsWith("java.")) {
                return value.toString()
            }
        } catch (e: Exception) {
            // unsupported values fall through to null
        }
        return null
    }

}
