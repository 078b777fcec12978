package sync;

import java.util.concurrent.locks.ReentrantLock;

/** Whether the single-buffered target may take the next frame; read and set under lock. */
public final class RenderGate {
    public final ReentrantLock lock = new ReentrantLock();
    public boolean ready = true;
}
