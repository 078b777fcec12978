package app.asr;

import app.surface.ActionRunnable;
import kotlin.jvm.functions.Function1;

/**
 * Hands VAD segments to onEvent on a worker thread of its own (ActionRunnable kind 1). The capture
 * side sets segmentReady when the VAD holds speech; drain asks for a last "stop flush" and waits
 * for the worker to finish. All flags are read and written under lock.
 */
public final class VadSegmenter {
    public final Object lock = new Object();
    public final Function1 onEvent;
    public final Function1 onError;
    public boolean running;
    public boolean finishRequested;
    public boolean segmentReady;
    public boolean flushRequested;

    public VadSegmenter(Function1 onEvent, Function1 onError) {
        this.onEvent = onEvent;
        this.onError = onError;
    }

    /** Starts the worker unless one is already running. */
    public final void start() {
        synchronized (lock) {
            if (running) {
                return;
            }
            running = true;
            finishRequested = false;
            segmentReady = false;
            flushRequested = false;
        }
        new Thread(new ActionRunnable(1, (Object) this)).start();
    }

    /** Requests a final flush, then blocks until the worker has delivered it and ended. */
    public final void drain() {
        try {
            synchronized (lock) {
                if (!running) {
                    return;
                }
                flushRequested = true;
                finishRequested = true;
                lock.notifyAll();
                while (running) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
