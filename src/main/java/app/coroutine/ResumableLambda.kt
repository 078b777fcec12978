/*
 * Runs one of seven suspend bodies, chosen by kind, as a single resumable state machine. Kind 0
 * copies a response body into a writer's channel, and kind 1 waits a delay and then cancels a job
 * with a request-timeout exception. Kind 2 registers a layout-change callback and waits for its
 * producer to close, kind 3 logs a response body and closes the response log, and kind 4 runs a
 * response handler and then discards leftover content. Kind 5 turns a buffered flow's capacity and
 * overflow policy into a channel and emits it into a collector, and the default kind runs a block
 * on a background dispatcher and passes a Result to a callback. Calling invoke goes through
 * create, which copies the captured fields into a fresh instance, and then runs invokeSuspend with
 * Unit from label 0. Before each call that may suspend, a body saves its label and any locals it
 * still needs in value and holder, so a resume re-enters at the matching branch.
 */
package app.coroutine

import android.app.Activity
import app.auth.AuthError
import app.bodies.BodyLogging
import app.buffering.BufferedFlow
import app.channels.BoundedChannel
import app.channels.ChannelAwait
import app.channels.ChannelDefaults
import app.channels.OverflowChannel
import app.channels.OverflowPolicy
import app.channels.Producer
import app.concurrency.CancellableJob
import app.concurrency.CoroutineSupport
import app.concurrency.StartMode
import app.concurrency.TaskScope
import app.consumers.ChannelConsumer
import app.coroutine2.CallBlock
import app.coroutine2.HttpResponse
import app.coroutines.impl.SuspendLambda
import app.deviceid.RequestBuilder
import app.engine.EngineKeys
import app.engine.SuspendBlock
import app.executors.InlineExecutor
import app.flows.ChannelFlows
import app.flows.Collector
import app.handlers.ResponseHandler
import app.http.CallLogger
import app.http.LoggingAttributes
import app.http.Registry as LoggingKeys
import app.layout.RemoveCallback
import app.layout.WindowTracker
import app.messages.HttpMessages
import app.responses.ResponseUtils
import app.results.ResultChecks
import app.scheduling.BackgroundDispatcher
import app.util.StreamUtils
import app.window.WindowBackend
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several suspend lambdas in one class: [kind] selects the body that runs and
 * [label] is the point at which a suspended body resumes.
 */
class ResumableLambda private constructor(
    val kind: Int,
    var value: Any?,
    var holder: Any?,
    val capture: Any?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Continuation<Any?>?, Any?> {

    /**
     * Zero means a fresh start; each body sets it just before a possibly suspending call, and a
     * label value that the selected body does not handle throws an error.
     */
    var label = 0

    /**
     * Kind 1 keeps the delay in value, the request in holder and the job to cancel in capture.
     */
    constructor(delayMillis: Long?, request: RequestBuilder, job: CancellableJob, continuation: Continuation<Any?>?) :
        this(1, delayMillis, request, job, continuation)

    /**
     * Kind 4 keeps the handler in holder and the response in capture; value stays null until
     * create stores the lambda argument.
     */
    constructor(response: HttpResponse, handler: ResponseHandler, continuation: Continuation<Any?>?) :
        this(4, null, handler, response, continuation)

    /**
     * Kind 3 needs only the logging config, kept in capture; the response arrives later as the
     * lambda argument.
     */
    constructor(config: LoggingKeys, continuation: Continuation<Any?>?) :
        this(3, null, null, config, continuation)

    /**
     * Used for kinds 0, 2 and 5; note the kind comes last here but first in the primary
     * constructor.
     */
    constructor(holder: Any?, capture: Any?, continuation: Continuation<Any?>?, kind: Int) :
        this(kind, null, holder, capture, continuation)

    /**
     * Kind 6 keeps the callback that receives the Result in holder and the block to run in
     * capture.
     */
    constructor(callback: Function1<*, *>, block: Function1<*, *>, continuation: Continuation<Any?>?) :
        this(6, null, callback, block, continuation)

    /**
     * Each invocation gets its own instance bound to completion, so label and saved locals are
     * never shared between runs; the argument goes into value, except for kind 1, which copies its
     * own delay instead.
     */
    override fun create(completion: Continuation<Any?>?, argument: Any?): Continuation<Any?> = when (kind) {
        0 -> ResumableLambda(holder, capture, completion, 0).also { it.value = argument }
        1 -> ResumableLambda(value as Long?, holder as RequestBuilder, capture as CancellableJob, completion)
        2 -> ResumableLambda(holder, capture, completion, 2).also { it.value = argument }
        3 -> ResumableLambda(capture as LoggingKeys, completion).also { it.value = argument }
        4 -> ResumableLambda(capture as HttpResponse, holder as ResponseHandler, completion).also { it.value = argument }
        5 -> ResumableLambda(holder, capture, completion, 5).also { it.value = argument }
        else -> ResumableLambda(holder as Function1<*, *>, capture as Function1<*, *>, completion).also { it.value = argument }
    }

    /**
     * result is Unit on the first call, or what a suspended call resumed with; each branch passes
     * it to throwOnFailure before using it, so a failed resume surfaces as an exception at that
     * point.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> {
                val response = capture as HttpResponse
                val writer: WriterScope?
                when (label) {
                    // On first entry value holds the writer scope; at label 1 the copy has
                    // finished and only its result is checked.
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        writer = value as WriterScope
                    }
                    1 -> writer = null
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (writer == null) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        val body = holder as ByteReadChannel
                        val channel = writer.channel
                        label = 1
                        // Long.MAX_VALUE puts no byte limit on the copy; label is set first so a
                        // resume lands in the label 1 branch.
                        if (StreamUtils.copyTo(body, channel, Long.MAX_VALUE, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: CancellationException) {
                    try {
                        // The rethrow here is caught by the inner catch, so the response is
                        // completed after being cancelled, and the exception still propagates.
                        CoroutineSupport.cancel(response, e)
                        throw e
                    } catch (t: Throwable) {
                        ResponseUtils.complete(response)
                        throw t
                    }
                } catch (e: Throwable) {
                    try {
                        // The cancellation carries the original failure as its cause, but the
                        // original exception, not the wrapper, is what gets rethrown.
                        val cancellation = CancellationException("Receive failed")
                        cancellation.initCause(e)
                        CoroutineSupport.cancel(response, cancellation)
                        throw e
                    } catch (t: Throwable) {
                        ResponseUtils.complete(response)
                        throw t
                    }
                }
                // Reached after a copy that ends without failure; the catch paths above complete
                // the response before rethrowing.
                ResponseUtils.complete(response)
                Unit
            }
            1 -> {
                val request = holder as RequestBuilder
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val delayMillis = value as Long
                        label = 1
                        // When delay returns without suspending, control falls straight through to
                        // the timeout handling below.
                        if (CoroutineSupport.delay(delayMillis, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }

                val url = request.url
                url.applyOrigin()
                // The URL text is built only for the exception message.
                val builder = StringBuilder(256)
                StreamUtils.appendUrl(url, builder)
                val urlText = builder.toString()
                val capability = Timeouts.capability
                // When the request has no capabilities map or no timeout entry, timeout is null
                // and the message reads "request_timeout=unknown ms"; a config with
                // requestTimeoutMillis 5000 gives "request_timeout=5000 ms".
                val capabilities = request.attributes.getOrNull(EngineKeys.capabilities) as Map<*, *>?
                val config = capabilities?.get(capability) as TimeoutConfig?
                val timeout = config?.requestTimeoutMillis

                val exception = RequestTimeoutException("Request timeout has expired [url=$urlText, request_timeout=${timeout ?: "unknown"} ms]")
                TimeoutLog.logger.trace("Request timeout: $url")
                val job = capture as CancellableJob
                // The job is cancelled with a CancellationException whose cause is the timeout
                // exception, so both the message and the original exception travel with the
                // cancellation.
                val cause = CancellationException(exception.message!!)
                cause.initCause(exception)
                job.cancel(cause)
                Unit
            }
            2 -> {
                val tracker = holder as WindowTracker

                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val producer = value as Producer
                        // The consumer wraps the producer and is registered with the backend for
                        // the captured activity.
                        val consumer = ChannelConsumer(1, producer)
                        (tracker.backend as WindowBackend).registerLayoutChangeCallback(capture as Activity, InlineExecutor(2), consumer)
                        // The same tracker and consumer go into the removal callback that is
                        // handed to awaitClose, so unregistration is tied to the producer's close.
                        val unregister = RemoveCallback(0, tracker, consumer)

                        label = 1
                        if (ChannelAwait.awaitClose(producer, unregister, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            3 -> {
                val config = capture as LoggingKeys
                val callLogger: CallLogger
                val closeLabel: Int

                // Label 1 resumes after the body read, labels 2 and 4 after logResponseBody, and
                // labels 3 and 5 after the final close; labels 6 and 7 expect a failure in holder
                // or value, close the log, and then rethrow.
                when (label) {
                    0, 1 -> {
                        val builder: StringBuilder
                        var failed = false
                        if (label == 0) {
                            ResultChecks.throwOnFailure(result)
                            val response = value as HttpResponse
                            // A config level of 5 returns before anything is read or logged.
                            if (config.level == 5) {
                                return Unit
                            }
                            val attributes = response.call.attributes
                            // Calls whose attributes contain the disable key are also skipped.
                            if (attributes.asMap().containsKey(LoggingAttributes.disableLoggingKey)) {
                                return Unit
                            }
                            callLogger = response.call.attributes.get(LoggingAttributes.callLoggerKey) as CallLogger
                            builder = StringBuilder()
                            try {
                                val contentType = HttpMessages.contentType(response)
                                val content = response.content
                                // The logger and builder are saved in fields because locals do not
                                // survive a suspension; the else branch restores them.
                                value = callLogger
                                holder = builder
                                label = 1
                                if (BodyLogging.appendBody(builder, contentType, content, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } catch (e: Throwable) {
                                // A failed read is only recorded, so whatever was appended to the
                                // builder before the failure is still logged.
                                failed = true
                            }
                        } else {
                            builder = holder as StringBuilder
                            callLogger = value as CallLogger
                            try {
                                ResultChecks.throwOnFailure(result)
                            } catch (e: Throwable) {
                                failed = true
                            }
                        }
                        // the body read so far is logged whether reading it failed or not
                        val body = builder.toString().trim()
                        value = callLogger
                        holder = null
                        // Label 4 rather than 2 carries the read failure across this suspension,
                        // and closeLabel 5 rather than 3 carries it into the close; for example, a
                        // failed read gives label 4 and then closeLabel 5.
                        label = if (failed) 4 else 2
                        if (callLogger.logResponseBody(body, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        closeLabel = if (failed) 5 else 3
                    }
                    2 -> {
                        callLogger = value as CallLogger
                        ResultChecks.throwOnFailure(result)
                        closeLabel = 3
                    }
                    4 -> {
                        callLogger = value as CallLogger
                        ResultChecks.throwOnFailure(result)
                        closeLabel = 5
                    }
                    3, 5 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    6 -> {
                        // holder is expected to hold the pending failure and value the logger; the
                        // failure is moved to value before closing so branch 7 can rethrow it
                        // after a resume.
                        val failure = holder as Throwable
                        val pending = value as CallLogger
                        ResultChecks.throwOnFailure(result)
                        value = failure
                        holder = null
                        label = 7
                        if (pending.closeResponseLog(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        throw failure
                    }
                    7 -> {
                        val failure = value as Throwable
                        ResultChecks.throwOnFailure(result)
                        throw failure
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }

                // value is cleared because nothing else is needed after the close resumes.
                value = null
                label = closeLabel
                if (callLogger.closeResponseLog(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                Unit
            }
            4 -> {
                val response = capture as HttpResponse
                // outcome starts as result so that a resume at label 2 sees the discard count
                // passed back in.
                var outcome = result

                when (label) {
                    0, 1 -> {
                        if (label == 0) {
                            ResultChecks.throwOnFailure(result)
                            val handler = holder as ResponseHandler
                            try {
                                val block = handler.block
                                label = 1
                                // The handler block receives the response and this instance as its
                                // continuation, so its completion resumes here at label 1.
                                if ((block as Function2<Any?, Any?, Any?>).invoke(response, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } catch (e: Throwable) {
                                // failures of the handler are ignored
                            }
                        } else {
                            try {
                                ResultChecks.throwOnFailure(result)
                            } catch (e: Throwable) {
                                // failures of the handler are ignored
                            }
                        }

                        // After the handler, any unread content is discarded unless the channel is
                        // already closed for read.
                        val channel = response.content as ByteChannel
                        if (channel.isClosedForRead) {
                            return Unit
                        }
                        try {
                            value = null
                            label = 2
                            // When discard does not suspend, its return value stands in for the
                            // resumed result.
                            outcome = channel.discard(this)
                            if (outcome === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // A failure while discarding ends the body without propagating.
                            return Unit
                        }
                    }
                    // On resume after discard, a failed result also ends quietly.
                    2 -> try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        return Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }

                // The discarded count is converted to Long and dropped; a failed conversion is
                // ignored.
                try {
                    (outcome as Number).toLong()
                } catch (e: Throwable) {
                    // the discarded byte count is not needed
                }
                Unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val scope = value as TaskScope
                        val collector = holder as Collector
                        val flow = capture as BufferedFlow
                        val context = flow.context as CoroutineContext
                        // A capacity of -3 is handled exactly like -2.
                        var capacity = flow.capacity
                        if (capacity == -3) {
                            capacity = -2
                        }
                        val overflow = flow.onBufferOverflow as OverflowPolicy
                        val block = SuspendBlock(flow, null, 5)
                        val defaultPolicy = OverflowPolicy.SUSPEND

                        // -2 buffered, -1 conflated, 0 rendezvous, Int.MAX_VALUE unlimited
                        val channel: BoundedChannel = when (capacity) {
                            -2 -> if (overflow == defaultPolicy) BoundedChannel(ChannelDefaults.defaultCapacity) else OverflowChannel(1, overflow)
                            -1 -> {
                                if (overflow != defaultPolicy) {
                                    // A conflated capacity only accepts the default policy and is
                                    // always built as a size-1 channel that drops the oldest
                                    // element.
                                    throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                                }
                                OverflowChannel(1, OverflowPolicy.DROP_OLDEST)
                            }
                            0 -> if (overflow == defaultPolicy) BoundedChannel(0) else OverflowChannel(1, overflow)
                            // An unlimited capacity ignores the overflow policy.
                            Int.MAX_VALUE -> BoundedChannel(Int.MAX_VALUE)
                            else -> if (overflow == defaultPolicy) BoundedChannel(capacity) else OverflowChannel(capacity, overflow)
                        }

                        // The producer runs in a context built from the scope and the flow's
                        // context, and it is started before emitAll so the collector has a running
                        // source to receive from.
                        val producerContext = CoroutineSupport.newContext(scope, context)
                        val producer = Producer(producerContext, channel)
                        producer.start(StartMode.ATOMIC, producer, block)
                        label = 1
                        if (ChannelFlows.emitAll(collector, producer, true, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Unit
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                var outcome: Result<Any?>

                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val block = capture
                        // Failures of the block are captured as a Result rather than thrown, so
                        // the callback is reached on both success and failure.
                        outcome = try {
                            val dispatcher = BackgroundDispatcher.instance
                            val call = CallBlock(block as Function1<*, *>, null)
                            label = 1
                            val returned = CoroutineSupport.withContext(dispatcher, call, this)
                            if (returned === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            Result.success(returned)
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                    }
                    // On resume, result is the block's return value, or a failure that
                    // throwOnFailure raises and that is turned into a Result.
                    1 -> outcome = try {
                        ResultChecks.throwOnFailure(result)
                        Result.success(result)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }

                // Any failure is replaced by an AuthError carrying the failure's message, or its
                // toString when the message is null, so the callback never sees the original
                // exception type.
                val failure = outcome.exceptionOrNull()
                if (failure != null) {
                    val message = failure.message ?: failure.toString()
                    outcome = Result.failure(AuthError(message ?: "Unknown error"))
                }
                (holder as Function1<Any?, Any?>).invoke(outcome)
                Unit
            }
        }
    }

    /**
     * p1 is the lambda argument and p2 the completion; the return value is COROUTINE_SUSPENDED or
     * Unit from the selected body.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>?): Any? {
        return (create(p2, p1) as ResumableLambda).invokeSuspend(Unit)
    }
}
