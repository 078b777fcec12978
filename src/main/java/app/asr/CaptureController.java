/*
 * Keeps the capture state that several threads share, with lock guarding its changes and waking
 * waiters. destroy records whether a capture was running and marks the controller destroyed;
 * onStopFinished ends a stop and notifies every thread waiting on lock.
 */
package app.asr;

public final class CaptureController {
    public final Object lock = new Object();
    public volatile CaptureState state = CaptureState.Idle;
    public boolean stopPending;

    public final boolean isCapturing() { return state == CaptureState.Capturing; }

    /** 标记当前采集已停止, 唤醒等待 lock 的线程. */
    public final void onStopFinished() {
        synchronized (lock) {
            // Only Stopping returns to Idle, so a destroy that ran first keeps the state at
            // Destroyed.
            if (state == CaptureState.Stopping) {
                state = CaptureState.Idle;
            }
            stopPending = false;
            lock.notifyAll();
        }
    }

    /**
     * 标记 destroy 开始, 返回 true 表示当前正在录.
     */
    public final boolean destroy() {
        synchronized (lock) {
            boolean wasCapturing = state == CaptureState.Capturing;
            if (wasCapturing) stopPending = true;
            state = CaptureState.Destroyed;
            return wasCapturing;
        }
    }
}
