/*
 * Runnable with two roles chosen by kind. Kind 0 is the periodic check on the watchdog thread: it
 * detects a paused process, advances the stall state kept in the watchdog's anchor, writes
 * reports, posts a kind 1 task to the main thread and schedules the next check. Kind 1 runs on the
 * main thread and records its run time as the latest ack, so a busy main thread leaves the ack
 * time behind.
 */
package diagnostics.stall;

public final class StallCheckTask implements Runnable {
    public final int kind;
    public final StallWatchdog monitor;

    public StallCheckTask(StallWatchdog stallWatchdog, int kind) {
        this.kind = kind;
        this.monitor = stallWatchdog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StallWatchdog stallWatchdog = this.monitor;
                long now = ((Number) stallWatchdog.elapsedClock.invoke()).longValue();
                StallState state = stallWatchdog.state;
                long uptimeOffset = ((Number) stallWatchdog.uptimeOffsetClock.invoke()).longValue();
                Long deadline = state.deadlineMs;
                if (deadline != null) {
                    // Example: a check scheduled at 10000 gets deadline 10500. If it runs at 12600
                    // it is 2100 ms late and trips the second test. The first test trips when the
                    // sleep offset has grown by more than 100 ms since scheduling.
                    long deadlineMs = deadline.longValue();
                    state.deadlineMs = null;
                    // A late check means the process itself was paused, so the anchor is reset instead.
                    if (uptimeOffset - state.baselineMs > 100 || now - deadlineMs > 2000) {
                        // Re-anchoring treats now as a fresh ack, so the paused gap is not
                        // reported as a stall. The report threshold and the stack go back to their
                        // start values.
                        TimeAnchoredInput output = stallWatchdog.anchor;
                        synchronized (output) {
                            output.anchorUs = now;
                            output.delegate = null;
                        }
                        stallWatchdog.nextReportMs = 5000L;
                        stallWatchdog.stackSnapshot = null;
                        stallWatchdog.logger.record(now, "mainThreadStall", "process resumed, re-anchored");
                        // This path posts no ack. The next check runs 500 ms later against the new
                        // anchor.
                        stallWatchdog.scheduleCheck(now);
                        return;
                    }
                }
                TimeAnchoredInput ackState = stallWatchdog.anchor;
                Object stallTransition;
                // anchorUs holds the last main-thread ack, delegate the ack time at which a stall began.
                synchronized (ackState) {
                    Long stallStartMs = (Long) ackState.delegate;
                    long lastAckMs = ackState.anchorUs;
                    // Example: last ack 9000, check at 10200. That is 1200 ms since the ack, which
                    // is at least 1000, so the stall start becomes 9000 and the result is
                    // StallBegan(1200, 9000). Under 1000 ms, the PaywallSessionSlot instance is
                    // the no-change result.
                    if (stallStartMs == null) {
                        long sinceAckMs = now - lastAckMs;
                        if (sinceAckMs < 1000L) {
                            stallTransition = PaywallSessionSlot.INSTANCE;
                        } else {
                            ackState.delegate = lastAckMs;
                            stallTransition = new StallBegan(sinceAckMs, ackState.anchorUs);
                        }
                    } else if (lastAckMs > stallStartMs) {
                        ackState.delegate = null;
                        stallTransition = new StallRecovered(ackState.anchorUs - stallStartMs);
                    } else {
                        // Still stalled, so the length is measured from the stall start to now.
                        stallTransition = new StallContinues(now - stallStartMs);
                    }
                }
                if (!(stallTransition instanceof PaywallSessionSlot)) {
                    if (stallTransition instanceof StallBegan) {
                        StallBegan stallBegan = (StallBegan) stallTransition;
                        // The next continues report is due five seconds past the current length. A
                        // stall that began at 1200 sets 6200; a continues check at 6500 then
                        // writes a report and moves the threshold to 11500.
                        stallWatchdog.nextReportMs = stallBegan.stalledForMs + 5000;
                        // Captured here so that writeReport uses this stack instead of capturing
                        // another.
                        stallWatchdog.stackSnapshot = StallWatchdog.captureMainThreadStack();
                        stallWatchdog.writeReport(stallBegan.stalledForMs, now, "began");
                    } else if (stallTransition instanceof StallContinues) {
                        StallContinues stallContinues = (StallContinues) stallTransition;
                        if (stallContinues.stalledForMs >= stallWatchdog.nextReportMs) {
                            stallWatchdog.nextReportMs = stallContinues.stalledForMs + 5000;
                            stallWatchdog.stackSnapshot = StallWatchdog.captureMainThreadStack();
                            stallWatchdog.writeReport(stallContinues.stalledForMs, now, "continues");
                        }
                    } else if (stallTransition instanceof StallRecovered) {
                        stallWatchdog.nextReportMs = 5000L;
                        StallRecovered stallRecovered = (StallRecovered) stallTransition;
                        stallWatchdog.logger.record(now, "mainThreadStall", "recovered afterMs=" + stallRecovered.stalledForMs);
                        stallWatchdog.writeReport(stallRecovered.stalledForMs, now, "recovered");
                        // Cleared only after writing, so the recovered report still carries the
                        // last stack captured during the stall.
                        stallWatchdog.stackSnapshot = null;
                    }
                }
                // The ack task runs only once the main looper reaches it. During a stall its time
                // stays behind and the gap grows.
                stallWatchdog.mainHandler.post(new StallCheckTask(stallWatchdog, 1));
                stallWatchdog.scheduleCheck(now);
                return;
            default:
                StallWatchdog watchdog = this.monitor;
                TimeAnchoredInput ackAnchor = watchdog.anchor;
                long ackedAt = ((Number) watchdog.elapsedClock.invoke()).longValue();
                synchronized (ackAnchor) {
                    // The ack only moves forward, so an ack taken before a re-anchor on the
                    // watchdog thread cannot move the time back.
                    if (ackedAt > ackAnchor.anchorUs) {
                        ackAnchor.anchorUs = ackedAt;
                    }
                }
                return;
        }
    }
}
