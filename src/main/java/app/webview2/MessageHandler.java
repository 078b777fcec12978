/*
 * Handler whose behaviour depends on kind and owner. Kind 0, owned by a DialogHolder, turns every
 * message into a dismiss task on the activity's UI thread. Kind 1, owned by a CodecWrapper, does
 * codec work chosen by message.what: 1 queues an input buffer, 2 a secure one, 3 flushes the
 * callback, 4 sets parameters. Its failures go into the wrapper's error slot, and consumed buffer
 * entries go back to the shared pool. Other kinds keep Handler's default behaviour.
 */
package app.webview2;

import android.app.Activity;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import codec.BufferEntry;
import codec.CodecWrapper;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class MessageHandler extends Handler {
    public final int kind;
    public final Object owner;

    public MessageHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.os.Handler
    public final void dispatchMessage(Message message) {
        switch (this.kind) {
            case 0:
                DialogHolder dialogHolder = (DialogHolder) this.owner;
                Activity activity = dialogHolder.activity;
                if (activity != null) {
                    activity.runOnUiThread(new DialogTask(dialogHolder, 1));
                    break;
                }
                break;
            default:
                super.dispatchMessage(message);
                break;
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (this.kind) {
            case 1:
                CodecWrapper codecWrapper = (CodecWrapper) this.owner;
                int i = message.what;
                BufferEntry bufferEntry = null;
                if (i != 1) {
                    if (i == 2) {
                        bufferEntry = (BufferEntry) message.obj;
                        int i2 = bufferEntry.index;
                        MediaCodec.CryptoInfo cryptoInfo = bufferEntry.cryptoInfo;
                        long j = bufferEntry.presentationTimeUs;
                        int i3 = bufferEntry.flags;
                        try {
                            // Secure queueing is serialized on the class-wide CodecWrapper.LOCK,
                            // shared by all wrappers.
                            synchronized (CodecWrapper.LOCK) {
                                codecWrapper.codec.queueSecureInputBuffer(i2, 0, cryptoInfo, j, i3);
                            }
                        } catch (RuntimeException e) {
                            AtomicReference atomicReference = codecWrapper.error;
                            // Retries until the set succeeds or another error is already stored,
                            // so only the first error is kept and later ones are discarded.
                            while (!atomicReference.compareAndSet(null, e) && atomicReference.get() == null) {
                            }
                        }
                    } else if (i == 3) {
                        codecWrapper.callback.flush();
                    } else if (i == 4) {
                        Bundle bundle = (Bundle) message.obj;
                        try {
                            codecWrapper.codec.setParameters(bundle);
                        } catch (RuntimeException e2) {
                            while (!codecWrapper.error.compareAndSet(null, e2) && codecWrapper.error.get() == null) {
                            }
                        }
                    } else {
                        AtomicReference atomicReference8 = codecWrapper.error;
                        // An unknown what is recorded as an error whose message is the number; for
                        // example, what 7 gives IllegalStateException("7").
                        IllegalStateException illegalStateException = new IllegalStateException(String.valueOf(i));
                        while (!atomicReference8.compareAndSet(null, illegalStateException) && atomicReference8.get() == null) {
                        }
                    }
                } else {
                    BufferEntry bufferEntry2 = (BufferEntry) message.obj;
                    int i4 = bufferEntry2.index;
                    int i5 = bufferEntry2.size;
                    long j2 = bufferEntry2.presentationTimeUs;
                    int i6 = bufferEntry2.flags;
                    try {
                        // Offset is always 0; size, timestamp and flags come from the entry.
                        codecWrapper.codec.queueInputBuffer(i4, 0, i5, j2, i6);
                    } catch (RuntimeException e3) {
                        AtomicReference atomicReference2 = codecWrapper.error;
                        while (!atomicReference2.compareAndSet(null, e3) && atomicReference2.get() == null) {
                        }
                    }
                    bufferEntry = bufferEntry2;
                }
                // Return the consumed entry to the shared pool
                if (bufferEntry != null) {
                    // Only entries from what 1 and 2 are recycled; the pool is static, so
                    // additions lock on it.
                    ArrayDeque arrayDeque = CodecWrapper.pool;
                    synchronized (arrayDeque) {
                        arrayDeque.add(bufferEntry);
                    }
                    break;
                }
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}
