/*
 * Gathers standalone helpers, compiled into one Java class named PermissionHelper: an append-only
 * text log, permission checks and requests across API levels, a permission-explanation overlay,
 * subtitle cue emission, reading a clock value from transport stream packets, version-string
 * parsing, and Flutter message-channel wiring. The log path and tag must be set in the top-level
 * fields before writeLog writes anything, and logException passes its stack trace to writeLog.
 * Both are @Synchronized and so share one lock on the facade class. checkPermission,
 * requestPermissionsCompat and shouldShowRationale all treat POST_NOTIFICATIONS below API 33 as a
 * special case. emitFromPosition calls emitGroup for each cue group.
 */
@file:JvmName("PermissionHelper")

package app.permission

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.s_2
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import version.MatchRequest
import com.obnevio.gaganote.R
import app.auth.ObjectCodec
import app.log.AppLogger
import app.webview3.ReferenceHolder
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import kotlinx.io.Sink
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.HashSet
import java.util.Objects
import java.util.regex.Pattern
import webview.DisplayRotation

private const val TIME_UNSET = -9223372036854775807L

@JvmField
var logDir = ""

@JvmField
var logFileName = ""

@JvmField
var logTag = ""

@JvmField
var pluginBinding: FlutterPlugin.FlutterPluginBinding? = null

@JvmField
var lifecycleOwner: LifecycleOwner? = null

@JvmField
var observer: LifecycleObserver? = null

/**
 * Blank or null input gives null. Otherwise the UTF-8 bytes are hashed and each digest byte
 * becomes two lowercase hex digits, 40 characters in all. Any exception also yields null.
 */
fun sha1Hex(input: String?): String? {
    return try {
        if (input.isNullOrBlank()) {
            null
        } else {
            val digest = java.security.MessageDigest.getInstance("SHA-1")
            digest.update(input!!.toByteArray())
            digest.digest().joinToString("") { String.format("%02x", it) }
        }
    } catch (_: Exception) {
        null
    }
}

@Synchronized
fun logException(e: Throwable?) {
    val list = ArrayList<String>()
    // A null throwable still writes a line, holding only the tag and an empty entry ("tag, ").
    val trace = if (e != null) {
        val stringWriter = StringWriter()
        e.printStackTrace(PrintWriter(stringWriter))
        stringWriter.toString()
    } else {
        ""
    }
    list.add(trace)
    writeLog(list)
}

@Synchronized
fun writeLog(messages: ArrayList<String>) {
    // Logging is a no-op until both the file name and the tag are non-blank; the line format is
    // "tag, m1, m2\n".
    if (!logFileName.isBlank() && !logTag.isBlank()) {
        val buffer = StringBuffer()
        buffer.append(logTag)
        for (msg in messages) {
            buffer.append(", $msg")
        }
        buffer.append("\n")
        try {
            val dir = File(logDir)
            // The results of mkdirs and createNewFile are ignored; any failure in this block is
            // swallowed by the empty catch.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(logDir, logFileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            // 超过 50KB 时覆盖重写，否则追加
            if (file.length() + buffer.length <= 51200L) {
                // Example: a 51000-byte file plus a 300-character line exceeds 51200, so the file
                // is replaced by that single line.
                file.appendText(buffer.toString())
            } else {
                file.writeText(buffer.toString())
            }
        } catch (_: Exception) {
        }
    }
}

/**
 * Precondition: offset + length must not exceed a.size. An element identical to self prints as
 * "(this Collection)" rather than recursing, e.g. ["a", self] gives "[a, (this Collection)]".
 */
fun arrayToString(a: Array<Any?>, offset: Int, length: Int, self: Collection<*>): String {
    val sb = StringBuilder(3 * length + 2)
    sb.append("[")
    for (i in 0 until length) {
        if (i > 0) {
            sb.append(", ")
        }
        val element = a[offset + i]
        if (element === self) {
            sb.append("(this Collection)")
        } else {
            sb.append(element)
        }
    }
    sb.append("]")
    return sb.toString()
}

fun checkPermission(context: Context, permission: String?): Int {
    if (permission == null) {
        throw NullPointerException("permission must be non-null")
    }
    if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permission, "android.permission.POST_NOTIFICATIONS")) {
        // Below API 33 the notification permission is answered from the app's notification
        // setting, returning 0 or -1 to match the codes context.checkPermission gives.
        return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            0
        } else {
            -1
        }
    }
    return context.checkPermission(permission, Process.myPid(), Process.myUid())
}

// 从通道中最多读取 limit 字节写入输出流，返回实际写入的字节数
@Throws(IOException::class)
suspend fun copyLimited(channel: ByteReadChannel, output: OutputStream, limit: Long): Long? {
    if (limit < 0) {
        throw IllegalArgumentException("Limit shouldn't be negative: $limit")
    }
    // The finally block returns the pooled buffer even when a read or write throws or the
    // coroutine is cancelled.
    val buffer = ByteArrayPool.borrow()
    var size = 0L
    try {
        while (size < limit) {
            // Each pass asks for no more than what remains; with a 4096-byte buffer and limit
            // 10000, requests would be 4096, 4096, then 1808.
            val want = Math.min(limit - size, buffer.size.toLong()).toInt()
            val read = channel.readAvailable(buffer, 0, want).toLong()
            val value = read
            // -1 means the channel is closed, so fewer than limit bytes may be written; the return
            // value is the count actually copied. A limit of 0 returns 0 without reading.
            if (read == -1L) {
                break
            }
            if (value > 0) {
                output.write(buffer, 0, value.toInt())
                size += value.toInt()
            }
        }
        return size.toLong()
    } finally {
        ByteArrayPool.recycle(buffer)
    }
}

// 将单个类型标志位转换为其位序号
fun typeToIndex(type: Int): Int {
    // Only single flags from 1 to 512 map to 0–9, e.g. 64 gives 6. Any other value, such as the
    // combined flags 3, goes to s_2.n and gives 0 if that call returns.
    return when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        512 -> 9
        else -> {
            s_2.n("type needs to be >= FIRST and <= LAST, type=$type")
            0
        }
    }
}

@JvmName("buildExplainView")
fun createExplainLayer(
    activity: Activity,
    parent: FrameLayout,
    title: String,
    body: String,
): View {
    // attachToRoot is false, so the view gets FrameLayout params from the parent, which the cast
    // below relies on. The caller must add the view itself.
    val view = activity.layoutInflater
        .inflate(R.layout.layout_permission_explain_layer, parent, false)
    val lp = view.layoutParams as FrameLayout.LayoutParams
    val decorContent = activity.findViewById<FrameLayout>(android.R.id.content)
    // Top margin comes first from the status-bar inset of the content view, used only when it is
    // above 0. Next comes the platform status_bar_height dimension.
    val topInset = decorContent?.let {
        ViewCompat.getRootWindowInsets(it)
            ?.let { insets -> insets.getInsets(WindowInsetsCompat.Type.statusBars()) }
            ?.takeIf { insets -> insets.top > 0 }
            ?.top
    } ?: runCatching {
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        activity.resources.getDimensionPixelSize(resId)
    }.getOrDefault((activity.resources.displayMetrics.density * 25.0f + 0.5f).toInt())
    lp.topMargin = topInset
    view.layoutParams = lp
    view.findViewById<TextView>(R.id.tv_permission_explain_title)?.text = title
    view.findViewById<TextView>(R.id.tv_permission_explain_body)?.text = body
    // The fixed tag lets callers find this overlay again, e.g. with findViewWithTag.
    view.tag = "PermissionExplainLayer"
    return view
}

@JvmName("reportFailure")
fun reportExplainFailure(
    permission: String,
    group: String,
    caller: String,
    activity: Activity,
    t: Throwable?,
) {
    val msg = "permissionExplain: $permission failed"

    val m = mapOf(
        "group" to group,
        "purpose" to caller,
        "activity" to activity.javaClass.simpleName
    )
    // The warning carries the permission in its message and the group, caller and activity class
    // name as fields.
    AppLogger.warn(msg, m, t, "PermissionExplain")
}

fun emitGroup(d: Subtitle, index: Int, consumer: Consumer<CuesWithTiming>) {
    // Example: event times [0, 1000, 2500] and index 1 give the cues active at 1000, lasting 2500
    // − 1000 = 1500.
    val startTime = d.getEventTime(index)
    val data = d.getCues(startTime) // 获取组内所有数据
    if (data.isEmpty()) return // 避免空数据emit

    // 最后一组不应有数据
    if (index == d.eventTimeCount - 1) {
        throw IllegalStateException()
    }

    // 计算组的实际时长（下一组开始时间 - 当前组开始时间）
    val actualLength = d.getEventTime(index + 1) - d.getEventTime(index)

    // Groups of zero or negative length are dropped silently.
    if (actualLength > 0) consumer.accept(CuesWithTiming(data, startTime, actualLength))
}

fun parseVersion(versionString: String?): MatchRequest? {
    return if (versionString == null || versionString.isBlank()) {
        null
    } else {
        // 正则:匹配major.minor.patch(可选revision)
        val pattern = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?")
        val matcher = pattern.matcher(versionString)
        if (!matcher.matches()) {
            // 格式不合法直接返回null
            null
        } else {
            // 提取版本号
            val major = matcher.group(1)?.toInt() ?: return null
            val minor = matcher.group(2)?.toInt() ?: return null
            val patch = matcher.group(3)?.toInt() ?: return null
            val revision = matcher.group(4) ?: ""
            MatchRequest(Objects.requireNonNull<String>(revision), major, minor, patch)
        }
    }
}

// 从 TS 包中读取自适应字段里的 PCR 基准值，读取失败时返回未设置的时间值
fun readPcrTimestamp(reader: ParsableByteArray, offsetInPacket: Int, transportStreamId: Int): Long {
    reader.setPosition(offsetInPacket)

    // Four header bytes plus the adaptation-field length byte are needed before anything is read.
    if (reader.bytesLeft() < 5) {
        // All "no value" returns use TIME_UNSET, Long.MIN_VALUE + 1.
        return TIME_UNSET
    }
    val header = reader.readInt()
    // Packets whose transport error indicator bit is set are skipped.
    if (header and 0x800000 != 0) {
        return TIME_UNSET
    }
    // The 13-bit packet identifier sits in bits 8–20 of the 4-byte header.
    val pid = header and 0x1fff00 shr 8
    if (pid != transportStreamId) {
        return TIME_UNSET
    }
    val adaptationFieldExists = header and 32 != 0
    // The checks short-circuit in order: adaptation field flag, a field length of at least 7, at
    // least 7 bytes left, then the PCR flag bit in the flags byte. Each read advances the reader,
    // so a failed check leaves it at that point.
    if (adaptationFieldExists && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7 && reader.readUnsignedByte() and 16 == 16) {
        val pcrBytes = ByteArray(6)
        reader.readBytes(pcrBytes, 0, 6)
        // Builds the 33-bit base from the first 33 bits, e.g. bytes 00 00 00 01 80 give (1 shl 1)
        // or (0x80 shr 7) = 3; the sixth byte is read but not used.
        val pcrBaseLsb = ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                ((pcrBytes[4].toLong() and 0xffL) shr 7)
        return pcrBaseLsb
    }
    return TIME_UNSET
}

/**
 * Passes flag 2 from API 33 and 0 below. The null permission and handler mean any sender may
 * broadcast and onReceive runs on the main thread.
 */
fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= 33) {
        context.registerReceiver(
            receiver, filter, null as String?, null as Handler?, 2
        )
    } else {
        context.registerReceiver(receiver, filter, null as String?, null as Handler?, 0)
    }
}

fun requestPermissionsCompat(activity: Activity, permissions: Array<String>, requestCode: Int) {
    val needFilterIndices: MutableSet<Int> = HashSet()
    for (i in permissions.indices) {
        // One null or empty entry aborts the whole request, after reporting to s_2.n.
        if (TextUtils.isEmpty(permissions[i])) {
            s_2.n(
                "Permission request for permissions " + Arrays.toString(
                    permissions
                ) + " must not contain null or empty values"
            )
            return
        }
        // Below API 33 every POST_NOTIFICATIONS entry, duplicates included, is removed, since its
        // state comes from the notification setting (see checkPermission).
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(
                permissions[i], "android.permission.POST_NOTIFICATIONS"
            )
        ) {
            needFilterIndices.add(i)
        }
    }
    val size = needFilterIndices.size
    val finalPermissions: Array<String?> = if (size > 0) {
        arrayOfNulls(permissions.size - size)
    } else {
        Array(permissions.size) { i -> permissions[i] }
    }
    if (size > 0) {
        // If every entry was removed, nothing is requested and no result callback arrives.
        if (size == permissions.size) {
            return
        }
        // Keeps the rest in order. Example on API 32: [CAMERA, POST_NOTIFICATIONS, RECORD_AUDIO]
        // becomes [CAMERA, RECORD_AUDIO], filling every slot so requireNoNulls passes.
        var copyIndex = 0
        for (i in permissions.indices) {
            if (!needFilterIndices.contains(i)) {
                finalPermissions[copyIndex] = permissions[i]
                copyIndex++
            }
        }
    }

    activity.requestPermissions(finalPermissions.requireNoNulls(), requestCode)
}

fun clearRange(a: Array<Any?>, fromIndex: Int, toIndex: Int) {
    // Nulls the half-open range [fromIndex, toIndex); does nothing when fromIndex >= toIndex.
    for (i in fromIndex until toIndex) {
        a[i] = null
    }
}

fun setupClientCertChannels(binding: BinaryMessenger, api: ReferenceHolder?) {
    val registrar = api?.delegate
    // All three channels share one codec: the delegate's repository when present, else
    // ObjectCodec(2).
    val codec: MessageCodec<Any?> = if (registrar != null) registrar.getRepository() else ObjectCodec(2)
    val cancelChannel = BasicMessageChannel(
        binding, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.cancel", codec
    )
    // A null api clears the handlers, so calling this with null unregisters the cancel, ignore and
    // proceed channels. The second argument 0, 1 or 2 selects which channel a DisplayRotation
    // serves.
    if (api != null) {
        cancelChannel.setMessageHandler(DisplayRotation(api, 0))
    } else {
        cancelChannel.setMessageHandler(null)
    }
    val ignoreChannel = BasicMessageChannel(
        binding, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.ignore", codec
    )
    if (api != null) {
        ignoreChannel.setMessageHandler(DisplayRotation(api, 1))
    } else {
        ignoreChannel.setMessageHandler(null)
    }
    val proceedChannel = BasicMessageChannel(
        binding, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.proceed", codec
    )
    if (api != null) {
        proceedChannel.setMessageHandler(DisplayRotation(api, 2))
    } else {
        proceedChannel.setMessageHandler(null)
    }
}

fun shouldShowRationale(activity: Activity, permission: String): Boolean {
    // Below API 33 the notification permission never shows a rationale, matching how it is
    // filtered out of requests.
    if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permission, "android.permission.POST_NOTIFICATIONS")) {
        return false
    }
    return when {
        Build.VERSION.SDK_INT >= 32 -> {
            activity.shouldShowRequestPermissionRationale(permission)
        }

        Build.VERSION.SDK_INT == 31 -> {
            // On API 31 only, the answer comes from PackageManager by reflection; any of the three
            // reflection failures falls back to the activity's own answer.
            try {
                val pm = activity.application.packageManager
                val m = PackageManager::class.java.getMethod(
                    "shouldShowRequestPermissionRationale", String::class.java
                )
                m.invoke(pm, permission) as Boolean
            } catch (noSuchMethod: NoSuchMethodException) {
                activity.shouldShowRequestPermissionRationale(permission)
            } catch (invocationTargetError: InvocationTargetException) {
                activity.shouldShowRequestPermissionRationale(permission)
            } catch (illegalAccess: IllegalAccessException) {
                activity.shouldShowRequestPermissionRationale(permission)
            }
        }

        else -> {
            activity.shouldShowRequestPermissionRationale(permission)
        }
    }
}

fun emitFromPosition(d: Subtitle, range: SubtitleParser.OutputOptions, consumer: Consumer<CuesWithTiming>) {
    // 1. 计算起始时间所在的组索引
    val start = range.startTimeUs
    // getNextEventTimeIndex gives the first event strictly after start, or -1, mapped here to
    // eventTimeCount. Stepping back when the previous event equals start means a start of exactly
    // 1000 in [0, 1000, 2500, 4000] picks index 1.
    val startGroupIndex = when (start) {
        TIME_UNSET -> 0
        else -> {
            val idx = d.getNextEventTimeIndex(start).let { if (it == -1) d.eventTimeCount else it }
            if (idx > 0 && d.getEventTime(idx - 1) == start) idx - 1 else idx
        }
    }

    // 2. 起始时间落在某组中间时，先输出该组从起始时间开始的部分
    var startGroupProcessed = false
    if (start != TIME_UNSET && startGroupIndex < d.eventTimeCount) {
        val startGroupData = d.getCues(start)
        val initialLength = d.getEventTime(startGroupIndex)
        // Example: times [0, 1000, 2500, 4000] and start 1500 give index 2. The cues at 1500 are
        // emitted from 1500 for 2500 − 1500 = 1000, and groups 2 and 3 follow.
        if (startGroupData.isNotEmpty() && range.startTimeUs < initialLength) {
            consumer.accept(CuesWithTiming(startGroupData, range.startTimeUs, initialLength - range.startTimeUs))
            startGroupProcessed = true
        }
    }

    // 3. 输出起始组及其之后的各组
    for (i in startGroupIndex until d.eventTimeCount) {
        emitGroup(d, i, consumer)
    }

    // 4. 需要输出全部数据时，再输出起始时间之前的各组
    if (range.outputAllCues) {
        // In that example, outputAllCues then emits group 0 and the cues at 1500 again, timed from
        // 1000 for 500.
        if (startGroupProcessed) {
            val leftEndIndex = startGroupIndex - 1
            for (i in 0 until leftEndIndex) {
                emitGroup(d, i, consumer)
            }
            val startGroupData = d.getCues(start)
            consumer.accept(CuesWithTiming(startGroupData, d.getEventTime(leftEndIndex), start - d.getEventTime(leftEndIndex)))
        } else {
            // With start 1000 the start group is not partial, so groups 1–3 are emitted first and
            // group 0 after them.
            val leftDeltaEndIndex = startGroupIndex - 1
            for (i in 0..leftDeltaEndIndex) {
                emitGroup(d, i, consumer)
            }
        }
    }
}

fun writeBuffer(sink: Sink, bytes: ByteArray) {
    // An empty array writes nothing.
    sink.write(bytes, 0, bytes.size)
}
