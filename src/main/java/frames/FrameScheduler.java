package frames;

/** Schedules frames into bufferCount buffers; tasks beside a frame go to dispatcher. */
public final class FrameScheduler {
    public final TaskDispatcher dispatcher;
    public final int bufferCount;

    public FrameScheduler(TaskDispatcher dispatcher, int bufferCount) {
        this.dispatcher = dispatcher;
        this.bufferCount = bufferCount;
    }
}
