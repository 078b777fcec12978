/*
 * Static helpers covering five areas: typed reads of JSON fields, index and range checks, duration
 * arithmetic and ISO-8601 duration parsing, OpenGL ES shader setup, and file-picker chores such as
 * naming, MIME filtering, caching and JPEG compression. parseFrameEvent builds on getLong,
 * getString, getJsonObject and parseContentEpoch to turn one JSON event into a CanvasHandoffFrame,
 * returning null or throwing as soon as a rule fails. parseIsoDuration accumulates milliseconds
 * through addDurations and then packs them with toDurationValue and encodeDuration.
 * createShaderProgram needs both compileShader calls to succeed before it links. Every GL helper
 * must run on a thread with a current GL context.
 */
package app.stats

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.os.Build
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.lifecycle.s_2

import config.ConfigManager

import duration.DurationValue
import duration.LongParseLimits

import io.ktor.util.copyToBoth
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.readRemaining

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.io.readByteArray

import org.json.JSONObject

import app.canvas.BufferTransform
import app.canvas.CanvasHandoffContent
import app.canvas.CanvasHandoffEpoch
import app.canvas.CanvasHandoffFrame
import app.canvas.UnsupportedHandoffSchemaException

import picker.FileInfo

abstract class FilePickerUtils {
    abstract fun getCapacity(): Int
    abstract fun isReady(): Boolean

    companion object {
        /**
         * Returns the value only when it is a JSON string; numbers and other types are not
         * coerced, and in that case it returns null after the s_2 call.
         */
        @JvmStatic
        fun getString(json: JSONObject, key: String): String? {
            // JSONObject.get throws JSONException when the key is absent, so a missing key never
            // reaches the type check.
            val value = json.get(key)
            if (value is String) {
                return value
            }
            s_2.e("$key must be a string")
            return null
        }

        /**
         * Clamps to the Int range before rounding, so 3.0e9 gives Int.MAX_VALUE. Math.round rounds
         * halves upward, so 2.5 gives 3 and -2.5 gives -2. NaN gives 0.
         */
        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {
            if (java.lang.Double.isNaN(d)) {
                s_2.n("Cannot round NaN value.")
                return 0
            }
            // The clamp has to come first: Math.round returns a Long, and calling toInt on an
            // out-of-range Long would wrap around instead of saturating.
            if (d > 2147483647) {
                return Int.MAX_VALUE
            }
            return if (d < -2147483648) {
                Int.MIN_VALUE
            } else Math.round(d).toInt()
        }

        /**
         * Math.round on a Float already returns an Int that saturates at the Int bounds, so NaN is
         * the only case handled here.
         */
        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            if (java.lang.Float.isNaN(f)) {
                s_2.n("Cannot round NaN value.")
                return 0
            }
            return Math.round(f)
        }

        /**
         * Accepts only integral boxed types; a Double such as 1.0 is rejected and yields 0L.
         * Callers such as parseFrameEvent therefore treat 0 as invalid wherever a positive value
         * is required.
         */
        @JvmStatic
        fun getLong(json: JSONObject, key: String): Long {
            val value = json.get(key)
            if (value is Byte || value is Short || value is Int || value is Long) {
                return (value as Number).toLong()
            }
            s_2.e("$key must be an integer")
            return 0L
        }

        /**
         * An explicit JSON null and a nested object are both accepted; any other type gives null
         * after the s_2 call.
         */
        @JvmStatic
        fun getJsonObject(json: JSONObject, key: String): JSONObject? {
            val value = json.get(key)
            // JSONObject.NULL is not a JSONObject, so the safe cast turns an explicit null into
            // Kotlin null.
            if (value == JSONObject.NULL || value is JSONObject) {
                return value as? JSONObject
            }
            s_2.e("$key must be an object or null")
            return null
        }

        /**
         * Suspends until the channel has no more data and returns every remaining byte as one
         * array. A ByteArray satisfies the Serializable return type.
         */
        @JvmStatic
        suspend fun callSuspending(channel: ByteReadChannel): Serializable {
            return channel.readRemaining().readByteArray()
        }

        // Values that fit the nanosecond range are stored shifted left; larger ones are kept as milliseconds.
        @JvmStatic
        fun toDurationValue(value: Long, unit: DurationUnit): Long {
            val sourceUnit = unit.toTimeUnit()
            val nanos = TimeUnit.NANOSECONDS
            // The bound is converted from nanoseconds into the source unit. A value within it can
            // be stored exactly as nanoseconds, for example 5 ms becomes 5,000,000 ns, shifted to
            // 10,000,000 with the low bit clear.
            val maxNanosInUnit: Long = sourceUnit.convert(4611686018426999999L, nanos)
            if (-maxNanosInUnit <= value && value <= maxNanosInUnit) {
                return nanos.convert(value, sourceUnit) shl 1
            }
            // For coarse units, the magnitude is converted apart from the sign, and the
            // millisecond result is clamped to the ±4611686018427387903 bounds before encoding
            // with the low bit set.
            if (unit.compareTo(DurationUnit.MILLISECONDS) >= 0) {
                val sign: Long = java.lang.Long.signum(value).toLong()
                // Long.MIN_VALUE has no positive counterpart, so it is pulled in by one before
                // Math.abs is applied.
                val magnitude: Long = if (value < -java.lang.Long.MAX_VALUE) -java.lang.Long.MAX_VALUE else value
                return encodeDuration(
                    (TimeUnit.MILLISECONDS.convert(Math.abs(magnitude), unit.toTimeUnit()) * sign).coerceIn(
                        -4611686018427387903L,
                        4611686018427387903L
                    )
                )
            }
            // Units finer than milliseconds reach this branch only for very large values;
            // TimeUnit.convert truncates toward zero and saturates rather than overflowing.
            return encodeDuration(
                TimeUnit.MILLISECONDS.convert(value, sourceUnit).coerceIn(
                    -4611686018427387903L,
                    4611686018427387903L
                )
            )
        }

        @JvmStatic
        fun resetTracker(name: String?, value: String?) {
            ConfigManager.getInstance().setSubscriptionIdProvider(null)
        }

        /**
         * The throwable's stack trace is printed into a StringWriter. Anything thrown along the
         * way, including a NullPointerException from a null argument, is caught and dropped.
         */
        @JvmStatic
        fun stackTraceToString(throwable: Throwable?) {
            try {
                val stringWriter = StringWriter()
                throwable!!.printStackTrace(PrintWriter(stringWriter))
                stringWriter.toString()
            } catch (ignored: Throwable) {
            }
        }

        // Adds two millisecond values; the infinite bounds absorb finite ones and opposite infinities give a sentinel.
        @JvmStatic
        fun addDurations(value: Long, duration: Long): Long {
            // An infinite left operand wins against any finite duration or an infinity of the same
            // sign. Opposite infinities return the 9223372036854759646 sentinel, which
            // parseIsoDuration checks for.
            if (value == 4611686018427387903L || value == -4611686018427387903L) {
                if (-4611686018427387903L < duration && duration < 4611686018427387903L) {
                    return value
                }
                // The XOR of two longs is non-negative exactly when their signs match, so +bound
                // plus +bound stays +bound.
                if ((duration xor value) >= 0L) {
                    return value
                }
                return 9223372036854759646L
            }
            // Two finite values are summed and clamped, for example 3000 + 2000 = 5000; an
            // infinite right operand is returned as it is.
            return if (duration != 4611686018427387903L && duration != -4611686018427387903L) {
                (value + duration).coerceIn(
                    -4611686018427387903L,
                    4611686018427387903L
                )
            } else duration
        }

        /**
         * Builds the message for an index already known to be out of range, without re-checking
         * the upper bound. A negative index gets the "must not be negative" text; otherwise the
         * "greater than size" text is used. A negative size gives null after the s_2 call.
         */
        @JvmStatic
        fun sizeErrorMessage(index: Int, desc: String, size: Int): String? {
            if (index < 0) {
                return StatisticsHelper.formatTemplate("%s (%s) must not be negative", desc, index)
            } else if (size >= 0) {
                return StatisticsHelper.formatTemplate("%s (%s) must not be greater than size (%s)", desc, index, size)
            } else {
                s_2.n("negative size: $size")
                return null
            }
        }

        /**
         * The message template is formatted with the value only when the condition fails; a
         * passing condition does no work.
         */
        @JvmStatic
        fun checkArgument(value: Long, errorMessageTemplate: String, condition: Boolean) {
            if (!condition) {
                s_2.n(StatisticsHelper.formatTemplate(errorMessageTemplate, value))
            }
        }

        /**
         * Valid element indexes run from 0 to size - 1. For example, index 5 with size 5 produces
         * "index (5) must be less than size (5)" in the thrown IndexOutOfBoundsException.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            val desc = "index"
            if (index < 0 || index >= size) {
                val message: String = if (index < 0) {
                    StatisticsHelper.formatTemplate("%s (%s) must not be negative", desc, index)
                } else {
                    // A negative size returns here after the s_2 call, before any exception is
                    // built.
                    if (size < 0) {
                        s_2.n("negative size: $size")
                        return
                    }
                    StatisticsHelper.formatTemplate("%s (%s) must be less than size (%s)", desc, index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * Unlike checkElementIndex, index == size is accepted here, so this suits insertion
         * positions; for example, 3 with size 3 passes.
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(sizeErrorMessage(index, "index", size))
                return
            }
        }

        /**
         * Accepts 0 <= start <= end <= size. The checks run in a fixed order: start first, then
         * end, then their relative order.
         */
        @JvmStatic
        fun checkRangeBounds(start: Int, end: Int, size: Int) {
            val message: String?
            if (start < 0 || end < start || end > size) {
                // Example: start 2, end 1, size 5 passes both bound checks and yields "end index
                // (1) must not be less than start index (2)".
                if (start < 0 || start > size) {
                    message = sizeErrorMessage(start, "start index", size)
                } else if (end < 0 || end > size) {
                    message = sizeErrorMessage(end, "end index", size)
                } else {
                    message = StatisticsHelper.formatTemplate(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start
                    )
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * Closes the resource without hiding an earlier failure. With no primary throwable, close
         * errors propagate to the caller; with one, they are attached to it as suppressed
         * exceptions so the original stays the one reported.
         */
        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, throwable: Throwable?) {
            if (closeable == null) {
                return
            }
            if (throwable == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (tr: Throwable) {
                throwable.addSuppressed(tr)
                return
            }
        }

        /**
         * Returns the shader handle, or null if the handle could not be created, the queried
         * status is zero or a GL error is pending. A failed shader is deleted so no GL object is
         * left behind.
         */
        @JvmStatic
        fun compileShader(type: Int, gl: String): Int? {
            val shader = GLES20.glCreateShader(type)
            if (shader == 0) return null
            GLES20.glShaderSource(shader, gl)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            // glGetError is also checked so that an error raised by any of the preceding calls
            // counts as a failure.
            GLES20.glGetShaderiv(shader, 35713, status, 0)
            if (status[0] == 0 || GLES20.glGetError() != 0) {
                GLES20.glDeleteShader(shader)
                return null
            }
            return shader
        }

        @JvmStatic
        fun compressToTempJpeg(imgUri: android.net.Uri, compressQuality: Int, mContext: Context): android.net.Uri {
            try {
                // use closes the input stream even when decoding or writing throws.
                return mContext.contentResolver.openInputStream(imgUri).use { imageStream ->
                    val selectedImage: Bitmap = BitmapFactory.decodeStream(imageStream)!!
                    // The timestamp prefix plus createTempFile's random suffix keep repeated calls
                    // from colliding.
                    val imageFile: File = File.createTempFile(
                        "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_",
                        ".jpg",
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    )
                    val fos = FileOutputStream(imageFile)
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, compressQuality, fos)
                    fos.flush()
                    fos.close()
                    android.net.Uri.fromFile(imageFile)
                }
            } catch (fnfe: FileNotFoundException) {
                // Checked I/O failures are rethrown unchecked. An image that cannot be decoded
                // fails earlier, at the !!, with a NullPointerException.
                throw RuntimeException(fnfe)
            } catch (ioe: IOException) {
                throw RuntimeException(ioe)
            }
        }

        /**
         * Uses Ktor's copyToBoth to send the bytes from readChannel to both writeChannel and
         * mirrorChannel.
         */
        @JvmStatic
        fun launchCopyJob(readChannel: ByteReadChannel, writeChannel: ByteWriteChannel, mirrorChannel: ByteWriteChannel) {
            readChannel.copyToBoth(writeChannel, mirrorChannel)
        }

        /**
         * Builds the program used to draw stroke meshes and returns its handle and locations in a
         * ShaderProgram. It returns null, after deleting whatever GL objects were already created,
         * if a compile, the link or a location lookup fails.
         */
        @JvmStatic
        fun createShaderProgram(): ShaderProgram? {
            val vs = compileShader(
                GLES20.GL_VERTEX_SHADER,
                """#version 300 es
            in vec2 a_pos;
            in vec2 a_uv;
            uniform mat4 u_mvp;
            out vec2 v_uv;
            void main() {
                v_uv = a_uv;
                gl_Position = u_mvp * vec4(a_pos, 0.0, 1.0);
            }
        """
            ) ?: return null

            // The fragment shader turns uv into an edge distance, where 0 is the centre and 1 the
            // geometric edge; for example, uv.x 0.25 gives |0.5 - 1| = 0.5. It fades alpha over
            // one screen-space derivative centred on the edge, so the edge itself gets half
            // coverage. The output colour is premultiplied by alpha.
            val fs = compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                """#version 300 es
            precision highp float;
            in vec2 v_uv;
            uniform vec4 u_color;
            out vec4 fragColor;
            // 普通 mesh 的 uv.x 表示横截面位置；Lyon 闭合圆角 mesh（形状识别后的
            // 封闭图形 final preview）用 sentinel + 单位法线编码二维径向坐标。
            // 两种编码都解出 0=中心、1=几何边缘的 edge_dist。
            // 与 davinci cached_stroke.wgsl stroke_edge_distance 保持一致（孪生公式）。
            const float LYON_RADIAL_UV_SENTINEL = 4.0;
            const float LYON_RADIAL_UV_THRESHOLD = 2.0;
            float stroke_edge_distance(vec2 uv) {
                if (uv.x > LYON_RADIAL_UV_THRESHOLD) {
                    return length(uv - vec2(LYON_RADIAL_UV_SENTINEL));
                }
                return abs(uv.x * 2.0 - 1.0);
            }
            void main() {
                float edge = stroke_edge_distance(v_uv);
                // ramp 以几何边界为中心（+0.5），与 davinci cached_stroke.wgsl pen 分支同步。
                // aa≤1e-4 = 常量 uv 三角形（extruder 端帽扇，PROJ-2361）→ 按实心处理。
                float aa = fwidth(edge);
                float alpha = u_color.a;
                if (aa > 1e-4) {
                    alpha *= clamp((1.0 - edge) / aa + 0.5, 0.0, 1.0);
                }
                fragColor = vec4(u_color.rgb * alpha, alpha);
            }
        """
            ) ?: run {
                // The vertex shader has already compiled at this point, so it must be freed here
                // or it would leak.
                GLES20.glDeleteShader(vs)
                return null
            }

            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, vs)
            GLES20.glAttachShader(program, fs)
            GLES20.glLinkProgram(program)

            // Deleting the shaders after linking only flags them for deletion; GL frees them once
            // the program is deleted.
            GLES20.glDeleteShader(vs)
            GLES20.glDeleteShader(fs)

            // The link status and glGetError are both checked, just as in compileShader.
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] == 0 || GLES20.glGetError() != 0) {
                GLES20.glDeleteProgram(program)
                return null
            }

            // A location is -1 when the name is missing or was optimised out of the linked
            // program, and the check below treats that as fatal.
            val aPos = GLES20.glGetAttribLocation(program, "a_pos")
            val aUv = GLES20.glGetAttribLocation(program, "a_uv")
            val uMvp = GLES20.glGetUniformLocation(program, "u_mvp")
            val uColor = GLES20.glGetUniformLocation(program, "u_color")

            if (aPos < 0 || aUv < 0 || uMvp < 0 || uColor < 0) {
                GLES20.glDeleteProgram(program)
                return null
            }

            return ShaderProgram(program, aPos, aUv, uMvp, uColor)
        }

        // Millisecond values are stored shifted left with the low bit set.
        @JvmStatic
        fun encodeDuration(value: Long): Long {
            // Example: 1500 ms becomes 3001; the set low bit separates this millisecond form from
            // the nanosecond form made by toDurationValue.
            val valInNanos: Long = (value shl 1) + 1
            return valInNanos
        }

        /**
         * Reads a path from instance by reflection: through getPath below Android R, and through
         * getDirectory's File from R onward. Any reflection or cast failure yields null.
         */
        @JvmStatic
        fun getFilePathReflect(instance: Any?, javaClz: Class<*>): String? {
            return try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    javaClz.getMethod("getPath").invoke(instance) as String?
                } else {
                    val file = javaClz.getMethod("getDirectory").invoke(instance) as File?
                    file?.path
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Prefers the content provider's display name. Otherwise it falls back to the last segment
         * of the Uri path, so "/storage/docs/report.pdf" gives "report.pdf". Errors are logged,
         * and whatever name was found so far, possibly null, is returned.
         */
        @JvmStatic
        fun getFileName(mContext: Context, uri: android.net.Uri): String? {
            var name: String? = null
            try {
                // A Uri with no scheme fails here with a NullPointerException, which the catch
                // below logs.
                if (uri.scheme!! == "content") {
                    val cursor =
                        mContext.contentResolver.query(
                            uri,
                            arrayOf(OpenableColumns.DISPLAY_NAME),
                            null,
                            null,
                            null
                        )
                    cursor?.use {
                        if (it.moveToFirst()) {
                            name =
                                it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                        }
                    }
                }

                // This fallback also runs for content Uris whose query returned no row or a null
                // display name.
                if (name == null) {
                    name = uri.path
                    val cut = name!!.lastIndexOf('/')
                    if (cut != -1) {
                        name = name!!.substring(cut + 1)
                    }
                }
            } catch (e: Exception) {
                Log.e("FilePickerUtils", "Failed to handle file name: $e")
            }
            return name
        }

        /**
         * Maps extensions such as "pdf" to MIME types for a picker filter. A null or empty list
         * returns null, meaning no filter at all.
         */
        @JvmStatic
        fun toMimeTypes(allowedExtensions: ArrayList<String>?): Array<String>? {
            var mimes: MutableList<String> = mutableListOf()

            // Not restricting any file types? Do not need to create filters, then
            if (allowedExtensions == null || allowedExtensions.isEmpty()) return null

            // Unknown extensions are skipped, not kept, so a list made only of unknown extensions
            // yields an empty array rather than null.
            for (i in allowedExtensions.indices) {
                // Apparently MimeTypeMap doesn't provide mime types for some file extensions... Should
                // still try to filter by extension if no mime type can be found?
                val mime = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(allowedExtensions[i])
                if (mime == null)
                        Log.w(
                                "FilePickerUtils",
                                "Custom file type " +
                                        allowedExtensions[i] +
                                        " is unsupported and will be ignored."
                        )
                else mimes.add(mime)
            }
            Log.d("FilePickerUtils", "Allowed file extensions mimes: $mimes")
            return mimes.toTypedArray()
        }

        /**
         * Copies the Uri's content into a fresh subdirectory of the app cache and returns a
         * FileInfo with the path, name, source Uri and length. The file's bytes are added only
         * when withData is true. Any validation or copy failure returns null.
         */
        @JvmStatic
        fun cacheFile(mContext: Context, uri: android.net.Uri, withData: Boolean): FileInfo? {
            var bytes: ByteArray? = null
            Log.i("FilePickerUtils", "Caching from URI: $uri")

            val name = getFileName(mContext, uri)
            // Each call uses a directory named after the current millisecond time, so separate
            // picks of the same name normally land in different folders.
            val cacheDir = mContext.cacheDir.absolutePath + "/file_picker/"
            val targetDir = cacheDir + System.currentTimeMillis() + "/"
            val path =
                targetDir + if (name != null) name else "unamed"
            val file = File(path)
            try {
                // Canonicalising resolves segments such as "..": a display name like "../x" would
                // resolve outside targetDir and is rejected.
                if (!file.canonicalFile.toPath().startsWith(File(targetDir).canonicalFile.toPath())) {
                    Log.e("FilePickerUtils", "Invalid file name: $name")
                    return null
                }
            } catch (e: IOException) {
                Log.e("FilePickerUtils", "Failed to resolve path: ${e.message}")
                return null
            }
            // An existing file at the path is reused without being copied again.
            if (!file.exists()) {
                file.parentFile.mkdirs()
                var fos: FileOutputStream? = null
                try {
                    val stream = FileOutputStream(path)
                    fos = stream
                    try {
                        val outputStream = BufferedOutputStream(stream)
                        val inputStream = mContext.contentResolver.openInputStream(uri)
                        val data = ByteArray(8192)
                        var count: Int
                        inputStream.use {
                            // The copy runs in 8192-byte chunks until read returns -1; use closes
                            // the input stream afterwards.
                            while (inputStream!!.read(data).also { count = it } >= 0) {
                                outputStream.write(data, 0, count)
                            }
                        }
                        outputStream.flush()
                    } finally {
                        // fd.sync runs in finally, so the data is forced to storage even when the
                        // copy loop throws.
                        stream.fd.sync()
                    }
                    stream.close()
                } catch (e: Exception) {
                    // On failure the output stream is closed before returning null. A
                    // NullPointerException means the FileOutputStream was never opened.
                    try {
                        fos!!.close()
                    } catch (ex: IOException) {
                        Log.e("FilePickerUtils", "Failed to close file streams: ${e.message}")
                        return null
                    } catch (ex: NullPointerException) {
                        Log.e("FilePickerUtils", "Failed to close file streams: ${e.message}")
                        return null
                    }
                    Log.e("FilePickerUtils", "Failed to retrieve path: ${e.message}")
                    return null
                }
            }
            Log.d("FilePickerUtils", "File loaded and cached at:$path")
            // A failure while loading the bytes only leaves bytes null; the FileInfo is still
            // returned.
            if (withData) {
                try {
                    // The length is narrowed to Int to size the buffer; a file too large for
                    // memory ends in the outer catch.
                    val size = file.length().toInt()
                    val data = ByteArray(size)
                    try {
                        val bis = BufferedInputStream(FileInputStream(file))
                        bis.read(data, 0, size)
                        bis.close()
                    } catch (e: FileNotFoundException) {
                        Log.e("FilePickerUtils", "File not found: ${e.message}")
                    } catch (e: IOException) {
                        Log.e("FilePickerUtils", "Failed to close file streams: ${e.message}")
                    }
                    bytes = data
                } catch (e: Exception) {
                    Log.e(
                            "FilePickerUtils",
                            "Failed to load bytes into memory with error $e. Probably the file is too big to fit device memory. Bytes won't be added to the file this time."
                    )
                }
            }
            // The length is read again after caching, so it reflects the file as it is on disk.
            return FileInfo(path, name, uri, file.length().toString().toLong(), bytes)
        }

        /**
         * Parses one handoff frame event from JSON. An unsupported schema throws, malformed JSON
         * or a missing required key throws JSONException, and every other rule violation returns
         * null. The optional content object is validated in full before the frame is built.
         */
        @JvmStatic
        fun parseFrameEvent(event: String): CanvasHandoffFrame? {
            val json = JSONObject(event)
            val schema = getLong(json, "schema")
            // Only schema 2 is accepted; any other value throws UnsupportedHandoffSchemaException
            // carrying the schema read.
            if (schema != 2L) {
                throw UnsupportedHandoffSchemaException(schema)
            }
            val bufferTransformValue = getLong(json, "bufferTransform")
            // The numeric transform must equal the value of one BufferTransform entry; an
            // unmatched number returns null.
            val bufferTransform = BufferTransform.entries.firstOrNull {
                it.value.toLong() == bufferTransformValue
            }
            if (bufferTransform == null) {
                s_2.n("unsupported buffer transform")
                return null
            }
            // A kind that is not a string makes getString return null, and the !! then throws a
            // NullPointerException.
            val kind = getString(json, "kind")!!
            if (kind != "candidate" && kind != "invalidated") {
                s_2.n("unknown frame event")
                return null
            }
            // Because getLong returns 0 for non-integers, a wrongly typed producerId or sequence
            // also fails the positivity check below.
            val producerId = getLong(json, "producerId")
            val sequence = getLong(json, "sequence")
            if (producerId <= 0L || sequence <= 0L) {
                s_2.n("invalid producer sequence")
                return null
            }
            // An explicit JSON null content gives a frame whose content is null. Each return null
            // inside the inline let lambda returns from parseFrameEvent as a whole.
            val contentJson = getJsonObject(json, "content")
            return CanvasHandoffFrame(
                    producerId,
                    sequence,
                    kind == "invalidated",
                    contentJson?.let { content ->
                        val documentGuid = getString(content, "documentGuid") ?: return null
                        if (documentGuid.isBlank()) {
                            s_2.n("missing document identity")
                            return null
                        }
                        // ready maps guid to version in insertion order; put returning a previous
                        // value exposes a duplicate guid.
                        val ready = linkedMapOf<String, Long>()
                        val readyJson = content.getJSONArray("ready")
                        for (index in 0 until readyJson.length()) {
                            val proof = readyJson.getJSONObject(index)
                            val guid = getString(proof, "guid")!!
                            val version = getLong(proof, "version")
                            if (guid.isBlank() || version < 0L) {
                                s_2.n("invalid takeover")
                                return null
                            }
                            // Example: two ready entries that share a guid are rejected even if
                            // their versions are equal.
                            if (ready.put(guid, version) != null) {
                                s_2.n("duplicate takeover")
                                return null
                            }
                        }
                        // unready holds guids whose version may be null; add returning false marks
                        // a duplicate.
                        val unready = linkedSetOf<String>()
                        val unreadyJson = content.getJSONArray("unready")
                        for (index in 0 until unreadyJson.length()) {
                            val ticket = unreadyJson.getJSONObject(index)
                            val guid = getString(ticket, "guid") ?: return null
                            // The version must be present but may be JSON null; a non-integer such
                            // as 1.5 rejects the whole frame.
                            val version = when (val value = ticket.get("version")) {
                                JSONObject.NULL -> null
                                is Byte, is Short, is Int, is Long -> (value as Number).toLong()
                                else -> {
                                    s_2.n("version must be an integer or null")
                                    return null
                                }
                            }
                            if (guid.isBlank() || version != null && version < 0L || !unready.add(guid)) {
                                s_2.n("invalid pending stroke")
                                return null
                            }
                        }
                        // A guid may appear in ready or in unready, never in both.
                        if (ready.keys.any { it in unready }) {
                            s_2.n("conflicting takeover proof")
                            return null
                        }
                        // getLong returns 0 for a wrongly typed value, and 0 passes this
                        // non-negativity check.
                        val rendererEpoch = getLong(content, "rendererDocumentSessionEpoch")
                        if (rendererEpoch < 0L) {
                            s_2.n("invalid renderer session")
                            return null
                        }
                        // The current epoch fields are read from the content object itself; an
                        // invalid epoch is passed on as null rather than rejecting the frame.
                        val currentEpoch = content.parseContentEpoch()
                        val faithful = content.get("faithful")
                        // JSON true or false arrive as Boolean; strings such as "true" are
                        // rejected.
                        if (faithful !is Boolean) {
                            s_2.n("faithful must be a boolean")
                            return null
                        }
                        CanvasHandoffContent(
                                documentGuid,
                                rendererEpoch,
                                currentEpoch,
                                faithful,
                                ready.toMap(),
                                unready.toSet(),
                                getJsonObject(content, "canonicalThrough")?.parseContentEpoch()
                        )
                    },
                    bufferTransform
            )
        }

        /**
         * Reads the four epoch counters from this object. A missing key throws JSONException, and
         * a wrongly typed one reads as 0 through getLong.
         */
        @JvmStatic
        fun JSONObject.parseContentEpoch(): CanvasHandoffEpoch? {
            val epochDocumentSession = FilePickerUtils.getLong(this, "epochDocumentSession")
            val epochSequence = FilePickerUtils.getLong(this, "epochSequence")
            val version = FilePickerUtils.getLong(this, "version")
            val fullRebuildGeneration = FilePickerUtils.getLong(this, "fullRebuildGeneration")
            val epoch = CanvasHandoffEpoch(
                epochDocumentSession, epochSequence,
                version, fullRebuildGeneration
            )
            // The epoch is built before validation, but any negative counter returns null instead
            // of it.
            if (epochDocumentSession < 0 || epochSequence < 0 ||
                version < 0 || fullRebuildGeneration < 0
            ) {
                s_2.n("invalid content epoch")
                return null
            }
            return epoch
        }

        // Parses an ISO-8601 duration such as "PT1H30M" into the encoded duration value.
        @JvmStatic
        fun parseIsoDuration(string: String): Long {
            // Every rejection below returns 0L after an s_2 call. An unknown unit letter is the
            // only case that throws instead.
            if (string.isEmpty()) {
                s_2.n("The string is empty")
                return 0L
            }
            var index: Int
            val isNegative: Boolean
            // A single leading sign applies to the whole duration and is applied only at the end,
            // for example "-PT1S".
            when (string[0]) {
                '+' -> {
                    index = 1
                    isNegative = false
                }
                '-' -> {
                    index = 1
                    isNegative = true
                }
                else -> {
                    index = 0
                    isNegative = false
                }
            }
            if (string.length <= index) {
                s_2.n("No components")
                return 0L
            }
            // After the optional sign, the designator must be 'P'; an input of just "P" fails the
            // next check.
            if (string[index] != 'P') {
                s_2.n("")
                return 0L
            }
            index++
            if (index == string.length) {
                s_2.n("")
                return 0L
            }
            var isTimeComponent = false
            var unitCount: DurationUnit? = null
            // Whole components in milliseconds and the fractional seconds part in nanoseconds
            var result = 0L
            var fractionNanos = 0L
            while (index < string.length) {
                val componentStart = string[index]
                // 'T' switches to time components. It may appear only once and not as the last
                // character, so "PT" is rejected.
                if (componentStart == 'T') {
                    if (!isTimeComponent) {
                        index++
                        if (index != string.length) {
                            isTimeComponent = true
                            continue
                        }
                    }
                    s_2.n("")
                    return 0L
                }
                // Each component may carry its own sign if the limits allow it; that sign
                // multiplies only that component's value.
                val limits = LongParseLimits.DEFAULT
                var position = index
                var sign = 1
                if (limits.allowSign) {
                    if (string[index] == '+') {
                        position = index + 1
                    } else if (string[index] == '-') {
                        position = index + 1
                        sign = -1
                    }
                }
                // Leading zeros are skipped before the overflow check, so "PT007M" parses as 7
                // minutes.
                while (position < string.length && string[position] == '0') {
                    position++
                }
                // digitStart is where the digits would begin. If position never moves past it, the
                // component has no digits, for example "PTM".
                val digitStart = index + (if (componentStart == '+' || componentStart == '-') 1 else 0)
                var number: Long = 0
                var overflow = false
                while (position < string.length && string[position] in '0'..'9') {
                    val digit = string[position] - '0'
                    // The overflow check happens before multiplying, using the limits' quotient
                    // and last digit, so number never wraps.
                    if (number > limits.maxQuotient ||
                        number == limits.maxQuotient && digit > limits.maxLastDigit
                    ) {
                        overflow = true
                        break
                    }
                    number = number * 10 + digit
                    position++
                }
                // On overflow, the remaining digits are consumed and the limits' overflow value is
                // used in their place; a unit letter must still follow.
                if (overflow) {
                    while (position < string.length && string[position] in '0'..'9') {
                        position++
                    }
                    if (position == string.length || position == digitStart) {
                        s_2.n("")
                        return 0L
                    }
                    number = limits.overflowValue
                } else if (position == string.length || position == digitStart) {
                    s_2.n("")
                    return 0L
                }
                val fractionUnit = DurationUnit.SECONDS
                // Fractions are read in two parts: up to 6 high digits and up to 9 low digits,
                // each padded with zeros on the right. Any further digits are ignored, and the
                // fraction must end with 'S'.
                if (string[position] == '.') {
                    val fractionStart = position + 1
                    val highEnd = Math.min(position + 7, string.length)
                    var highDigitsEnd = fractionStart
                    var high = 0
                    while (highDigitsEnd < highEnd && string[highDigitsEnd] in '0'..'9') {
                        high = high * 10 + (string[highDigitsEnd] - '0')
                        highDigitsEnd++
                    }
                    // Example: ".5" makes high 5, then padded to 500000, while low stays 0.
                    repeat(6 - (highDigitsEnd - fractionStart)) {
                        high *= 10
                    }
                    val lowEnd = Math.min(highDigitsEnd + 9, string.length)
                    position = highDigitsEnd
                    var low = 0
                    while (position < lowEnd && string[position] in '0'..'9') {
                        low = low * 10 + (string[position] - '0')
                        position++
                    }
                    repeat(9 - (position - highDigitsEnd)) {
                        low *= 10
                    }
                    while (position < string.length && string[position] in '0'..'9') {
                        position++
                    }
                    if (position == fractionStart || position == string.length || string[position] != 'S') {
                        s_2.n("")
                        return 0L
                    }
                    // fraction is 1e9 * high + low. For SECONDS, ordinal 3 selects 1e-06, so ".5S"
                    // gives 5e14 * 1e-06 = 500000000 nanoseconds.
                    val fraction = (1000000000L * high + low).toDouble()
                    val factor: Double? = when (fractionUnit.ordinal) {
                        0 -> 1e-15
                        1 -> 1e-12
                        2 -> 1e-09
                        3 -> 1e-06
                        4 -> 6e-05
                        5 -> 0.0036
                        6 -> 0.0864
                        else -> {
                            s_2.o("Unknown unit: ", fractionUnit)
                            null
                        }
                    }
                    var rounded = 0L
                    if (factor != null) {
                        val scaled = fraction * factor
                        if (!scaled.isNaN()) {
                            rounded = Math.round(scaled)
                        } else {
                            s_2.n("Cannot round NaN value.")
                        }
                    }
                    // Only the seconds component can have a fraction, so this overwrite never
                    // discards an earlier value.
                    fractionNanos = rounded * sign
                }
                // A letter other than D, H, M or S reaches the else branch and throws
                // IllegalArgumentException.
                val unit: DurationUnit = when (string[position]) {
                    'D' -> DurationUnit.DAYS
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> fractionUnit
                    else -> throw IllegalArgumentException("Unknown duration unit short name: " + string[position])
                }
                // Components must strictly descend from DAYS down to SECONDS, so both "PT1M1H" and
                // a repeated "PT1H1H" are rejected.
                if (unitCount != null && unitCount.compareTo(unit) <= 0) {
                    s_2.n("Unexpected order of duration components")
                    return 0L
                }
                // Days are allowed only before 'T', and hours, minutes and seconds only after it,
                // so "P1H" is rejected.
                if (unit === DurationUnit.DAYS) {
                    if (isTimeComponent) {
                        s_2.n("")
                        return 0L
                    }
                    result = TimeUnit.MILLISECONDS.convert(number, unit.toTimeUnit()) * sign
                } else {
                    if (!isTimeComponent) {
                        s_2.n("")
                        return 0L
                    }
                    // Example: "PT1H30M" sums 3600000 and 1800000 to 5400000 ms. The sentinel
                    // means opposite infinities met.
                    result = addDurations(result, TimeUnit.MILLISECONDS.convert(number, unit.toTimeUnit()) * sign)
                    if (result == 9223372036854759646L) {
                        s_2.n("")
                        return 0L
                    }
                }
                index = position + 1
                unitCount = unit
            }
            // Whole milliseconds and fractional nanoseconds are packed separately and then
            // combined by DurationValue.plus.
            val total: Long = DurationValue.plus(
                toDurationValue(result, DurationUnit.MILLISECONDS),
                toDurationValue(fractionNanos, DurationUnit.NANOSECONDS)
            )
            if (isNegative) {
                if (total == DurationValue.INFINITE) return encodeDuration(-4611686018427387903L)
                // Negation flips the magnitude held above the low bit and keeps the low bit that
                // marks the unit. Example: 1 s packed as 2000000000 becomes -2000000000.
                return (-(total shr 1) shl 1) + (total.toInt() and 1)
            }
            return total
        }

        /**
         * Deletes a file, or a directory tree depth first. Children are removed before their
         * parent because File.delete fails on a non-empty directory. A null or missing file is a
         * no-op.
         */
        @JvmStatic
        fun deleteRecursively(file: File?) {
            if (file == null || !file.exists()) return

            // Recursion follows the directory structure, so very deep trees use a matching stack
            // depth.
            if (file.isDirectory) {
                for (child in file.listFiles()) {
                    deleteRecursively(child)
                }
            }

            file.delete()
        }

    }
}
