/*
 * Supplies AbstractDecoder, a decoder that also serves as its own composite decoder, and a
 * companion of static helpers. Decoding starts in decodeSerializableValue, which hands the decoder
 * to a deserializer; the deserializer calls back into element methods that ignore descriptor and
 * index and forward to single-value reads. Subclasses supply the byte, short, int and long reads,
 * while the other primitive reads go through failUntyped. The companion helpers do not depend on
 * decoder state. readSetting and saveSetting share one class-object lock and one preference file,
 * and commitWritten and awaitBytes both adjust a WriteSession's locked count.
 */
package codec

import android.content.Context
import android.os.Build
import androidx.lifecycle.s_2
import buffer.ChunkBuffer
import client.ClientCall
import core.PreferencesWriter
import crypto.Crypto
import descriptors.SerialDescriptor
import dto.CodedErrorDto
import dto.CommentPayloadDto
import dto.CountInfoDto
import dto.CountedPayloadDto
import dto.DescribedPayloadDto
import dto.DetailErrorDto
import dto.DetailedPayloadDto
import dto.DetailsDto
import dto.EntryPayloadDto
import dto.EntryRefDto
import dto.ErrorStateDto
import dto.ExceptionErrorDto
import dto.IdPayloadDto
import dto.LabelPayloadDto
import dto.LabeledPayloadDto
import dto.LabeledTextDto
import dto.LoadingStateDto
import dto.MessagePayloadDto
import dto.NotePayloadDto
import dto.OptionDto
import dto.OptionsPayloadDto
import dto.PlainPayloadDto
import dto.RankInfoDto
import dto.RankedPayloadDto
import dto.ReasonErrorDto
import dto.RecordDto
import dto.RecordPayloadDto
import dto.SimplePayloadDto
import dto.StateDto
import dto.StatusPayloadDto
import dto.SuccessStateDto
import dto.TextErrorDto
import dto.TextPayloadDto
import dto.ThrowableDto
import dto.TimedInfoDto
import dto.TimedPayloadDto
import dto.TitledPayloadDto
import encoding.CompositeDecoder
import encoding.Decoder
import failure.Failures
import feature.Feature
import feature.Features
import io.ktor.utils.io.n_2
import io.ktor.utils.io.r
import io.sentry.hints.j_2
import java.io.Closeable
import java.io.EOFException
import java.nio.ByteBuffer
import java.util.Collections
import kotlin.reflect.KClass
import kotlin.reflect.KType
import packet.BufferPool
import packet.ReadPacket
import payload.CommentPayload
import payload.CountedPayload
import payload.DescribedPayload
import payload.DetailedPayload
import payload.EntryPayload
import payload.IdPayload
import payload.LabelPayload
import payload.LabeledPayload
import payload.LinkedEntryPayload
import payload.MessagePayload
import payload.NotePayload
import payload.RankedPayload
import payload.StatusPayload
import payload.TextPayload
import payload.TimedPayload
import payload.TitledPayload
import record.OptionsPayload
import record.PlainPayload
import record.RecordPayload
import record.SimplePayload
import serialization.KSerializer
import serialization.SerializationException
import serializers.BuiltinSerializers
import serializers.CollectionSerializer
import serializers.GeneratedDescriptor
import serializers.KeyValueSerializer
import serializers.MapSerializer
import serializers.ReferenceArraySerializer
import serializers.SerializerLookup
import serializers.TripleSerializer
import session.WriteSession
import state.CodedError
import state.DetailError
import state.ErrorState
import state.ExceptionError
import state.LoadingState
import state.ReasonError
import state.SuccessState
import state.TextError
import state.UiState
import stream.ByteOrderedInputStream
import stream.ByteOrderedOutputStream
import ui.CornerInfo
import app.util.Utils

/**
 * beginStructure and decodeInline both return this, so nested structures and inline values are
 * read by the same object from the same position in order. There is no per-structure state to
 * create or unwind, which is why endStructure is empty.
 */
@Suppress("UNCHECKED_CAST")
abstract class AbstractDecoder : Decoder, CompositeDecoder
{
    // Always throws: untyped values can only be decoded by subclasses that override the typed methods.
    open fun failUntyped() {
        // The message uses the runtime class, so it names the concrete subclass that reached an
        // unsupported read.
        throw SerializationException("${this::class} can't retrieve untyped values")
    }
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this
    // If an override of failUntyped returns instead of throwing, the call ends with a
    // NullPointerException, never a value. The same pattern is used for char, enum, string, float
    // and double.
    override fun decodeBoolean(): Boolean { failUntyped(); throw NullPointerException() }
    override fun decodeChar(): Char { failUntyped(); throw NullPointerException() }
    // This is one of the four reads a subclass must implement: int, long, short and byte. Every
    // matching element read lands here.
    abstract override fun decodeInt(): Int
    override fun decodeEnum(descriptor: SerialDescriptor): Int { failUntyped(); throw NullPointerException() }
    override fun decodeString(): String { failUntyped(); throw NullPointerException() }
    abstract override fun decodeLong(): Long
    // This is always true here, so decodeNullableSerializableElement always reads a value unless a
    // subclass overrides this to return false.
    override fun decodeNotNullMark() = true
    abstract override fun decodeShort(): Short
    override fun decodeFloat(): Float { failUntyped(); throw NullPointerException() }
    override fun decodeDouble(): Double { failUntyped(); throw NullPointerException() }
    abstract override fun decodeByte(): Byte

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    // Element reads ignore both descriptor and index. Callers must therefore request elements in
    // exactly the order their values sit in the input, because nothing is looked up by position.
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int) = decodeBoolean()

    override fun decodeByteElement(descriptor: GeneratedDescriptor, index: Int) = decodeByte()
    override fun decodeCharElement(descriptor: GeneratedDescriptor, index: Int) = decodeChar()
    override fun decodeLongElement(descriptor: GeneratedDescriptor, index: Int) = decodeLong()
    override fun decodeShortElement(descriptor: GeneratedDescriptor, index: Int) = decodeShort()
    override fun decodeDoubleElement(descriptor: GeneratedDescriptor, index: Int) = decodeDouble()
    override fun decodeFloatElement(descriptor: GeneratedDescriptor, index: Int) = decodeFloat()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int) = decodeString()
    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int) = decodeInt()

    // The deserializer drives the read and calls back into this decoder's typed methods, so the
    // value's shape comes entirely from the deserializer.
    override fun <T> decodeSerializableValue(deserializer: KSerializer<T>): T = deserializer.deserialize(this)

    override fun endStructure(descriptor: SerialDescriptor) {}

    // previousValue is ignored. An element decoded twice is replaced by the second read, not
    // merged with the first.
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    // This picks the element's own descriptor at index and passes it to decodeInline, which
    // returns this, so inline elements are read in place.
    override fun decodeInlineElement(descriptor: GeneratedDescriptor, index: Int) =
        decodeInline(descriptor.getElementDescriptor(index))

    // For example, a non-nullable descriptor still decodes, because decodeNotNullMark returns
    // true. The null branch is reached only when the descriptor is non-nullable and a subclass
    // makes decodeNotNullMark return false.
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T?>,
        previousValue: T?
    ): T? =
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer)
        else null
    // These static helpers are exposed to Java through @JvmStatic and use no decoder instance.
    companion object
    {
        // Returns the decrypted value stored under key, or null. It also returns null for a null
        // context, a blank key, a missing or blank stored value, or any Throwable, including a
        // decryption failure. It locks the same class object as saveSetting, so a read never
        // overlaps a write from these helpers.
        @JvmStatic
        fun readSetting(context: Context?, key: String?): String? {
            synchronized(AbstractDecoder::class.java) {
                try {
                    if (context == null || Utils.isBlank("vkeyid_settings") || Utils.isBlank(key)) {
                        return null
                    }

                    // Mode 0 is Context.MODE_PRIVATE. The "" default makes a missing key look
                    // blank, so it returns null below.
                    val prefs = context.getSharedPreferences("vkeyid_settings", 0)
                    val encryptedData = prefs.getString(key, "")

                    if (Utils.isBlank(encryptedData)) {
                        return null
                    }

                    // Values decrypt only if they were stored with the same Crypto.defaultKey that
                    // saveSetting uses.
                    return Crypto.decrypt(Crypto.defaultKey(), encryptedData)
                } catch (_: Throwable) {
                }
            }

            // Reached only when the try block threw, because every successful path returns inside
            // it.
            return null
        }

        // Encrypts value with Crypto.defaultKey and stores it under key in the same file that
        // readSetting reads. Every failure is swallowed, so the caller cannot tell whether
        // anything was written.
        @JvmStatic
        fun saveSetting(context: Context?, key: String?, value: String?) {
            synchronized(AbstractDecoder::class.java) {
                try {
                    if (Utils.isBlank("vkeyid_settings") || Utils.isBlank(key) || context == null) {
                        return
                    }

                    val encryptedData = Crypto.encrypt(Crypto.defaultKey(), value)
                    // A one-entry map is built because PreferencesWriter.putStrings takes a map of
                    // entries.
                    val dataToStore = HashMap<String?, String?>()
                    dataToStore[key] = encryptedData
                    PreferencesWriter.putStrings(context, "vkeyid_settings", dataToStore)
                } catch (_: Throwable) {
                }
            }
        }

        // A null argument is ignored. Checked exceptions from close, such as IOException, are
        // swallowed, while unchecked ones reach the caller.
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                if (closeable != null) {
                    closeable.close()
                }
            } catch (rethrown: RuntimeException) {
                // The RuntimeException clause comes first because RuntimeException extends
                // Exception; if the order were reversed, unchecked exceptions would be swallowed
                // too.
                throw rethrown
            } catch (ignored: Exception) {
            }
        }

        // Commits count bytes of the session's locked amount and hands the rest back. For example,
        // with locked 10 and count 4, locked becomes 6, f gets the byte buffer, capacity and 4,
        // and the leftover 6 goes to capacity.a before locked is reset to 0. E and K are then
        // called on the channel.
        @JvmStatic
        suspend fun commitWritten(byteReadChannel: n_2, buffer: ChunkBuffer, count: Int) {
            if (byteReadChannel is n_2) {
                val session = byteReadChannel.g
                // count must fall in 0..locked. A count outside that range leaves the session
                // untouched.
                if (count >= 0 && count <= session.locked) {
                    session.locked -= count
                    (session.channel as n_2).f(
                        session.byteBuffer as ByteBuffer,
                        session.capacity as io.ktor.utils.io.internal.n_2,
                        count
                    )
                    // Clearing leftover locked bytes here means the next awaitBytes starts from a
                    // zero lock and does not release them a second time.
                    val remaining = session.locked
                    if (remaining > 0) {
                        (session.capacity as io.ktor.utils.io.internal.n_2).a(remaining)
                        session.locked = 0
                    }
                    (session.channel as n_2).E()
                    (session.channel as n_2).K()
                    return
                }
                // The two messages separate a negative count from one larger than the locked
                // amount. For example, count 12 with locked 10 takes the second message.
                if (count < 0) s_2.n("Written bytes count shouldn't be negative: $count")
                else s_2.l("Unable to mark $count bytes as written: only ${session.locked} were pre-locked.")
                return
            }
            writeChunk(byteReadChannel, buffer)
        }

        // Passes the buffer to O, passes it to R only if it still has unread bytes (writePosition
        // > readPosition), and then releases it.
        @JvmStatic
        suspend fun writeChunk(byteReadChannel: n_2, buffer: ChunkBuffer) {
            if (buffer !is ChunkBuffer) throw UnsupportedOperationException("Only ChunkBuffer instance is supported.")
            byteReadChannel.O(buffer)
            if (buffer.writePosition > buffer.readPosition) {
                byteReadChannel.R(buffer)
            }
            // The release happens whether or not R was called. The caller gives up the buffer and
            // must not touch it afterwards.
            buffer.release(BufferPool.shared)
        }

        // Maps a UiState to its DTO. For SuccessState, the first matching payload type wins, so
        // branch order matters if one payload type extends another. An unrecognised payload still
        // yields SuccessStateDto(null), while an unrecognised error or state returns null.
        @JvmStatic
        fun toDto(error: UiState): StateDto? { return when (error)
        {
            is SuccessState -> when (val wrappedError = error.data)
            {
                is TextPayload -> TextPayloadDto(
                    wrappedError.id,
                    wrappedError.title
                )

                is TitledPayload -> TitledPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.subtitle
                )

                is DescribedPayload -> DescribedPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.subtitle,
                    wrappedError.description
                )

                is NotePayload -> NotePayloadDto(
                    wrappedError.id,
                    wrappedError.title
                )

                is IdPayload -> IdPayloadDto(
                    wrappedError.id
                )

                is LabelPayload -> LabelPayloadDto(
                    wrappedError.id,
                    wrappedError.title
                )

                is DetailedPayload -> DetailedPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.details?.run {
                        // DetailsDto is built only when details is non-null; otherwise the DTO
                        // gets null. Arguments are positional, so their order must match the
                        // constructor's.
                        DetailsDto(
                            name,
                            description,
                            label,
                            source,
                            target,
                            title,
                            note,
                            active
                        )
                    }
                )

                is StatusPayload -> StatusPayloadDto(
                    wrappedError.type.name,
                    wrappedError.category?.name,
                    wrappedError.level?.name,
                    wrappedError.details?.run {
                        // The three enums are stored by their constant names. type is required,
                        // while category and level map null to null.
                        DetailsDto(
                            name,
                            description,
                            label,
                            source,
                            target,
                            title,
                            note,
                            active
                        )
                    }
                )

                is RecordPayload -> RecordPayloadDto(
                    wrappedError.record.run {
                        // record is read without a null check, so every RecordPayload yields a
                        // RecordDto.
                        RecordDto(
                            name,
                            description,
                            label,
                            note,
                            category,
                            subtitle,
                            title,
                            source,
                            amount,
                            id
                        )
                    }
                )

                is EntryPayload -> EntryPayloadDto(
                    wrappedError.id,
                    wrappedError.entry?.run {
                        // A null entry gives a null reference in the DTO.
                        EntryRefDto(
                            id,
                            title,
                            key
                        )
                    }
                )

                is LinkedEntryPayload -> EntryPayloadDto(
                    wrappedError.id,
                    wrappedError.entry?.run {
                        // LinkedEntryPayload produces the same EntryPayloadDto as EntryPayload, so
                        // the two cannot be told apart once converted.
                        EntryRefDto(
                            id,
                            title,
                            key
                        )
                    }
                )

                is CommentPayload -> CommentPayloadDto(
                    wrappedError.id,
                    wrappedError.title
                )

                is MessagePayload -> MessagePayloadDto(
                    wrappedError.id,
                    wrappedError.title
                )

                is CountedPayload -> CountedPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.info?.run {
                        // count is widened to Long, and a null count stays null.
                        CountInfoDto(
                            name,
                            label,
                            count?.toLong()
                        )
                    }
                )

                is LabeledPayload -> LabeledPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.text?.run {
                        // text is optional; a null text gives a null LabeledTextDto.
                        LabeledTextDto(
                            name,
                            label,
                            value
                        )
                    }
                )

                is TimedPayload -> TimedPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.info?.run {
                        // This argument order (name, note, description, label, time) differs from
                        // the other info DTOs. Because the arguments are positional, it must
                        // follow TimedInfoDto's constructor.
                        TimedInfoDto(
                            name,
                            note,
                            description,
                            label,
                            time
                        )
                    }
                )

                is RankedPayload -> RankedPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.info?.run {
                        // rank is widened to Long and passed first, ahead of the strings.
                        RankInfoDto(
                            rank?.toLong(),
                            name,
                            label,
                            note
                        )
                    }
                )

                is OptionsPayload -> OptionsPayloadDto(
                    wrappedError.id,
                    wrappedError.title,
                    wrappedError.options.map {
                        // Options are mapped one to one in list order, and an empty list gives an
                        // empty list.
                        OptionDto(
                            it.label,
                            it.value,
                            it.selected
                        )
                    }
                )

                is SimplePayload -> SimplePayloadDto(
                    wrappedError.id,
                    wrappedError.title
                )

                is PlainPayload -> PlainPayloadDto(
                    wrappedError.id,
                    wrappedError.title
                )

                else -> null
            }.run { SuccessStateDto(this) }

            is ErrorState -> when (val wrappedError = error.error)
            {
                is CodedError -> CodedErrorDto(
                    wrappedError.code,
                    wrappedError.text
                )

                is TextError -> TextErrorDto(
                    wrappedError.text
                )

                is ReasonError -> ReasonErrorDto(
                    wrappedError.reason
                )

                is DetailError -> DetailErrorDto(
                    wrappedError.detail
                )

                is ExceptionError -> ExceptionErrorDto(
                    ThrowableDto(
                        wrappedError.throwable.message
                    )
                )

                else ->
                {
                    // Unlike an unknown success payload, an unknown error type skips ErrorStateDto
                    // wrapping and makes toDto itself return null after s_2.k().
                    s_2.k()
                    return null
                }
            }.run(::ErrorStateDto)

            // LoadingState is matched by equality, not by type, and always maps to the fixed text
            // "Loading".
            LoadingState -> LoadingStateDto("Loading")

            else ->
            {
                // Any other UiState also calls s_2.k() and yields null.
                s_2.k()
                null
            }
        }
        }

        // An IntArray is widened element by element, for example [1, 2] becomes [1L, 2L]. A
        // LongArray is returned as it is, and any other value, including null, gives null.
        @JvmStatic
        fun toLongArray(value: java.io.Serializable?): LongArray? =
            if (value is IntArray) LongArray(value.size) {
                value[it].toLong()
            }
            else (value as? LongArray)

        // Copies until read returns -1, using an 8192-byte buffer. Neither stream is flushed or
        // closed, so the caller owns both.
        @JvmStatic
        @Throws(java.io.IOException::class)
        fun copyStream(
            `is`: java.io.InputStream,
            os: java.io.OutputStream
        ) {
            val buffer = ByteArray(8192)
            var count: Int
            // Only the count bytes actually read are written. For example, a final read of 100
            // bytes writes 100, not 8192.
            while (`is`.read(buffer).also { count = it } != -1) os.write(buffer, 0, count)
        }

        // Copies exactly nBytes in chunks of up to 8192. For example, 10000 bytes go as 8192 and
        // then 1808. A short read calls s_2.g and returns, and the bytes from that read are not
        // written.
        @JvmStatic
        @Throws(java.io.IOException::class)
        fun copyBytes(inputStream: ByteOrderedInputStream, outputStream: ByteOrderedOutputStream, nBytes: Int) {
            var nBytes = nBytes
            var read: Int
            val buffer = ByteArray(8192)
            while (nBytes > 0) {
                read = Math.min(nBytes, buffer.size)
                // nBytes is reduced by what was read before the check, so the loop condition
                // always tracks what is still owed.
                if (inputStream.read(buffer, 0, read).also { nBytes -= it } != read) {
                    s_2.g("Failed to copy the given amount of bytes from the inputstream to the output stream.")
                    return
                }
                outputStream.write(buffer, 0, read)
            }
        }

        // Calls the hidden android.os.SystemProperties.getBoolean through reflection, with false
        // as its default. A missing property, a missing class or method, or any reflection error
        // gives false.
        @JvmStatic
        fun getSystemBoolean(key: String?): Boolean {
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val value = systemProperties
                    .getMethod(
                        "getBoolean",
                        String::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .invoke(systemProperties, key, false) as Boolean?
                if (value != null) {
                    return value
                }
            } catch (ignored: Exception) {
            }
            return false
        }

        // Works like getSystemBoolean but calls getInt with default 0. Any failure, or an unset
        // property, returns 0.
        @JvmStatic
        fun getSystemInt(key: String?): Int {
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val value = systemProperties
                    .getMethod(
                        "getInt",
                        String::class.java,
                        Int::class.javaPrimitiveType
                    )
                    .invoke(systemProperties, key, 0) as Int?
                if (value != null) {
                    return value
                }
            } catch (ignored: Exception) {
            }
            return 0
        }

        // On API level 0x1F (31) or later, asks the display for the corner at position and wraps
        // it as CornerInfo(index, radius, center). It returns null when the display has no such
        // corner, the position is unknown, or the API level is older.
        @JvmStatic
        fun getRoundedCorner(display: android.view.Display, position: Int) =
            if (Build.VERSION.SDK_INT >= 0x1F)
                display.getRoundedCorner(position)?.run {
                    CornerInfo(
                        when (getPosition()) {
                            // Corners are numbered clockwise from the top left: 0 top left, 1 top
                            // right, 2 bottom right, 3 bottom left.
                            android.view.RoundedCorner.POSITION_TOP_LEFT -> 0
                            android.view.RoundedCorner.POSITION_TOP_RIGHT -> 1
                            android.view.RoundedCorner.POSITION_BOTTOM_RIGHT -> 2
                            android.view.RoundedCorner.POSITION_BOTTOM_LEFT -> 3
                            else -> {
                                s_2.n("Invalid position: ${getPosition()}")
                                // return@run null leaves the run block before CornerInfo is built,
                                // so an unknown position yields null.
                                return@run null
                            }
                        },
                        radius,
                        center
                    )
                }
            else null

        @JvmStatic
        fun hasFeature(name: String): Boolean {
            // Loading the feature constants registers them in Feature.all.
            Features.first
            // Several features can share one name, so every match is collected and each one is
            // checked.
            val matching = HashSet<Feature>()
            for (feature in Collections.unmodifiableSet(Feature.all)) {
                if (feature.name == name) {
                    matching.add(feature)
                }
            }
            // An unknown name calls Failures.raise and then reports the feature as unsupported.
            if (matching.isEmpty()) {
                Failures.raise("Unknown feature $name")
                return false
            }
            for (feature in matching) {
                // Kinds 0, 1 and 3 to 6 count as supported by the platform, and kind 2 never does.
                // Any other kind needs SDK 33. For example, kind 7 on SDK 30 depends on
                // isSupportedByRuntime.
                val supportedByPlatform = when (feature.kind) {
                    0, 1, 3, 4, 5, 6 -> true
                    2 -> false
                    else -> Build.VERSION.SDK_INT >= 33
                }
                if (supportedByPlatform || feature.isSupportedByRuntime()) {
                    return true
                }
            }
            return false
        }

        // Picks a serializer by class, taking type-argument serializers by position: one for
        // collections and arrays, two for maps, entries and pairs, three for Triple. Too few
        // entries cause an index error. The integer argument picks the variant inside each group.
        @JvmStatic
        fun builtinSerializer(
            type: KClass<Any>,
            serializers: ArrayList<KSerializer<Any?>>,
            elementClassProvider: () -> Any?
        ): KSerializer<*>? {
            val serializer: KSerializer<*>? = when (type) {
                Collection::class, List::class, MutableList::class, ArrayList::class ->
                    CollectionSerializer(serializers[0], 0)
                HashSet::class -> CollectionSerializer(serializers[0], 1)
                Set::class, MutableSet::class, LinkedHashSet::class ->
                    CollectionSerializer(serializers[0], 2)
                HashMap::class -> MapSerializer(serializers[0], serializers[1], 0)
                Map::class, MutableMap::class, LinkedHashMap::class ->
                    MapSerializer(serializers[0], serializers[1], 1)
                Map.Entry::class -> KeyValueSerializer(serializers[0], serializers[1], 0)
                Pair::class -> KeyValueSerializer(serializers[0], serializers[1], 1)
                Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                else ->
                    if (type.java.isArray) {
                        // elementClassProvider is called only for array types, so it costs nothing
                        // for other classes.
                        ReferenceArraySerializer(elementClassProvider() as KClass<Any>, serializers[0])
                    } else {
                        null
                    }
            }
            // Falls back to SerializerLookup with every type-argument serializer only when no
            // built-in case matched.
            return serializer ?: SerializerLookup.constructSerializer(type, *serializers.toTypedArray())
        }

        @JvmStatic
        fun postAtUptime(handler: android.os.Handler, token: Any?, r: Runnable) {
            // Posting at the current uptime queues r right away. Passing token lets the caller
            // cancel it with Handler.removeCallbacksAndMessages(token).
            handler.postAtTime(r, token, android.os.SystemClock.uptimeMillis())
        }

        @JvmStatic
        fun writeFromBuffer(channel: ReadPacket, buffer: ByteBuffer)
        {
            // Loops until buffer has no room left or the packet runs out of chunks.
            while (buffer.hasRemaining())
            {
                var chunk = channel.currentChunk()

                // When the head holds fewer than one readable byte, prepareRead(1) moves to a
                // chunk that has data. A null result means the packet is exhausted.
                if (channel.headLimit - channel.headPosition < 1) chunk = channel.prepareRead(1, chunk)
                if (chunk == null) break

                val remaining = buffer.remaining()
                val limit = chunk.writePosition
                val size = limit - chunk.readPosition
                // For example, with 4 bytes of room and a chunk of 8 readable bytes, only 4 go to
                // c_2.j. headPosition is then synced from chunk.readPosition so the packet resumes
                // there.
                if (remaining < size)
                {
                    android.support.v4.media.session.c_2.j(chunk, buffer, remaining)
                    channel.headPosition = chunk.readPosition
                    break
                }

                android.support.v4.media.session.c_2.j(chunk, buffer, size)
                // A chunk smaller than the room is handed over whole and completed, and the loop
                // moves to the next one.
                channel.completeRead(chunk)
            }

            if (!buffer.hasRemaining()) return
            // Reached only when the packet runs dry first. The message reports how many bytes the
            // buffer still needed.
            throw EOFException("Not enough data in packet to fill buffer: " + buffer.remaining() + " more bytes required")
        }

        // A compiled serializer takes priority over the built-in table. It returns null when
        // neither has the class.
        @JvmStatic
        fun findSerializer(type: KClass<*>): KSerializer<*>? = SerializerLookup.compiledSerializer(type)
            ?: (BuiltinSerializers.all as Map<*, *>)[type] as KSerializer<*>?

        @JvmStatic
        fun resolveSerializers(
            descriptorOwner: j_2,
            serializers: List<KType>,
            failOnMissingTypeArgSerializer: Boolean
        ): ArrayList<KSerializer<*>>? {
            // In strict mode, an unresolved type is reported through
            // SerializerLookup.throwNotRegistered with its class. In lenient mode, the first
            // unresolved type returns null and discards the partial list. Either way the result
            // keeps the input order.
            if (failOnMissingTypeArgSerializer) {
                val resolved = ArrayList<KSerializer<*>>(serializers.size)
                for (type in serializers) {
                    val serializer = SerializerResolver.resolve(descriptorOwner, type, true)
                    if (serializer == null) {
                        SerializerLookup.throwNotRegistered(SerializerLookup.kClassOf(type))
                        throw NullPointerException()
                    }
                    resolved.add(serializer)
                }
                return resolved
            }
            val resolved = ArrayList<KSerializer<*>>(serializers.size)
            for (type in serializers) {
                val serializer = SerializerResolver.resolve(descriptorOwner, type, false) ?: return null
                resolved.add(serializer)
            }
            return resolved
        }

        // A null expected returns false, and an empty expected returns true. For example, [1, 2,
        // 3] starts with [1, 2], but [1] does not start with [1, 2].
        @JvmStatic
        fun startsWith(array: ByteArray, expected: ByteArray?): Boolean {
            if (expected == null || array.size < expected.size) {
                return false
            }
            for (i in expected.indices) {
                if (array[i] != expected[i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun createBodyWrapper(content: ClientCall, responseChannel: r): WrappedCall =
            WrappedCall(content.client).apply {
                // The call is created before the request and response, so both can point back to
                // it through this.
                request = WrappedRequest(this, content.request(), 0)
                response = WrappedResponse(this, responseChannel, content.response())
            }

        @JvmStatic
        suspend fun WriteSession.awaitBytes(nBytes: Int): ChunkBuffer? {
            // When the session holds fewer locked bytes than needed, any partial lock is handed
            // back through a and set to 0 before M(nBytes). For example, locked 3 and nBytes 8
            // releases 3 and then calls M(8).
            if (locked < nBytes)
            {
                if (locked > 0)
                {
                    (capacity as io.ktor.utils.io.internal.n_2).a(locked)
                    locked = 0
                }

                (channel as n_2).M(nBytes)
            }

            // If no chunk of nBytes can be had, this falls back to a single byte, so the caller
            // may get less room than it asked for.
            return request(nBytes) ?: request(1)
        }
    }
}
