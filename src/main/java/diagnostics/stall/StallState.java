/*
 * Scheduling values read by the next check: the sleep offset at scheduling time and the time the
 * check is due.
 */
package diagnostics.stall;

public final class StallState {
    public volatile long baselineMs;
    public volatile Long deadlineMs;
}
