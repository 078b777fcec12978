// Stand-in for graphics-core's FileDescriptorMonitor record of a tracked sync fence (internal, not
// served): its file descriptor and signal time.
package fence;

public final class FenceEntry {
    public final int fd;
    public final long signalTime;

    public FenceEntry(int fd, long signalTime) {
        this.fd = fd;
        this.signalTime = signalTime;
    }
}
