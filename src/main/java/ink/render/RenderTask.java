/*
 * Queued task that runs one of two unrelated jobs, chosen by which constructor built it. Kind 0
 * checks a preview presentation result against a stroke's latest mesh frame. It completes the
 * stroke when a final frame was presented exactly, ends the preview with a renderFailed reason on
 * a mismatch, and otherwise does nothing. Kind 1 runs a Sentry session-replay frame step. It hands
 * the replay cache to a callback, then may start a new segment or stop recording when the
 * configured durations have elapsed.
 */
package ink.render;

import app.webbridge.WebBridgeHandler;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.replay.ReplayCache;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.android.replay.capture.b_2;
import io.sentry.android.replay.capture.c_2;
import io.sentry.android.replay.capture.i_2;
import io.sentry.android.replay.capture.k_2;
import io.sentry.android.replay.capture.n_2;

import java.util.Date;

import kotlin.jvm.functions.Function2;

public final class RenderTask implements Runnable {

    /**
     * Selects the branch in run: 0 is the preview check, and every other value takes the replay
     * branch.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;
    /**
     * For kind 0 this holds the renderedBlockersGeneration that is compared with the stroke's
     * handoffEpoch. For kind 1 it is subtracted from Date.getTime() values, so it is on that
     * millisecond clock.
     */
    public final long timestamp;
    public final Object config;

    public RenderTask(n_2 capture, Function2 block, long timestamp, ScreenshotRecorderConfig config) {
        this.kind = 1;
        this.owner = capture;
        this.argument = block;
        this.timestamp = timestamp;
        this.config = config;
    }

    public RenderTask(MeshInkPreview meshInkPreview, StrokeContext stroke, long renderedBlockersGeneration,
               RetainPresentation presentation) {
        this.kind = 0;
        this.owner = meshInkPreview;
        this.argument = stroke;
        this.timestamp = renderedBlockersGeneration;
        this.config = presentation;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                MeshInkPreview preview = (MeshInkPreview)this.owner;
                StrokeContext stroke = (StrokeContext)this.argument;
                RetainPresentation presentation = (RetainPresentation)this.config;
                long strokeId = stroke.strokeId;
                // The stroke is looked up again by id, because the captured context may have been
                // removed since the task was queued. If the id is gone, nothing happens.
                stroke = preview.findStroke(strokeId);
                if (stroke == null) {
                    return;
                }

                strokeId = stroke.strokeId;
                // A result from an older handoff epoch is ignored silently.
                if (stroke.handoffEpoch == this.timestamp) {
                    long requestedStrokeId = presentation.strokeId;
                    boolean success = presentation.success;
                    String reason = presentation.failureReason;
                    long requestedRevision = presentation.requestedRevision;
                    Long presentedRevision = presentation.presentedRevision;
                    // A result addressed to another stroke id or generation ends the preview.
                    if (requestedStrokeId != strokeId || presentation.generation != stroke.generation) {
                        preview.endPreview(stroke, "renderFailed", false, "presentation:identity");
                        return;
                    }

                    NativeMeshFrame frame = stroke.latestFrame;
                    if (frame == null) {
                        preview.endPreview(stroke, "renderFailed", false, "presentation:noFrame");
                        return;
                    }

                    long frameRevision = frame.revision;
                    // Presentation is accepted only when it succeeded, reported a revision, and
                    // asked for no more than the frame holds. Every other case falls through to
                    // the notPresented failure below.
                    if (requestedRevision <= frameRevision && success && presentedRevision != null) {
                        if (frame.isFinal) {
                            // An older request than the final frame needs no further handling.
                            if (requestedRevision < frameRevision) {
                                return;
                            }

                            // Completion needs the request, the presented revision and the pending
                            // final revision all to equal the frame revision. For example, with
                            // request 5, frame 5, presented 5 and pending 5, the stroke completes.
                            if (requestedRevision == frameRevision && presentedRevision.longValue() == frameRevision) {
                                Long pendingFinalRevision = stroke.pendingFinalRevision;
                                if (pendingFinalRevision != null && pendingFinalRevision.longValue() == frameRevision) {
                                    WebBridgeHandler callback = stroke.pendingFinalResolution;
                                    if (callback != null) {
                                        callback.completeWith(PresentOutcome.PRESENTED);
                                    }

                                    // The waiting callback is resolved first. Then the pending
                                    // fields are cleared, the stroke leaves strokesById and
                                    // activeStroke, and only after that is it released.
                                    stroke.pendingFinalResolution = null;
                                    stroke.pendingFinalRevision = null;
                                    stroke.phase = RequestState.COMPLETE;
                                    preview.strokesById.remove(Long.valueOf(strokeId));
                                    StrokeContext active = preview.activeStroke;
                                    if (active != null && active.strokeId == strokeId) {
                                        preview.activeStroke = null;
                                    }

                                    preview.releaseStroke(stroke);
                                    return;
                                }
                            }

                            // Any other result on a final frame fails. For example, request 5 with
                            // frame 5 but presented 4 gives finalMismatch.
                            StringBuilder sb = new StringBuilder();
                            sb.append("presentation:finalMismatch req=");
                            sb.append(requestedRevision);
                            sb.append(" got=");
                            sb.append(presentedRevision);
                            sb.append(" frame=");
                            sb.append(frameRevision);
                            sb.append(" why=");
                            sb.append(reason);
                            preview.endPreview(stroke, "renderFailed", false, sb.toString());
                        } else if (presentedRevision < requestedRevision) {
                            preview.endPreview(stroke, "renderFailed", false, "presentation:staleRetain req=" + requestedRevision + " got=" + presentedRevision + " why=" + reason);
                        }

                        return;
                    }

                    // Reached when the request is ahead of the frame, the presentation failed, or
                    // no revision was presented. For example, request 6 against frame 5 ends up
                    // here.
                    StringBuilder message = new StringBuilder();
                    message.append("presentation:notPresented req=");
                    message.append(requestedRevision);
                    message.append(" got=");
                    message.append(presentedRevision);
                    message.append(" ok=");
                    message.append(success);
                    message.append(" why=");
                    message.append(reason);
                    preview.endPreview(stroke, "renderFailed", false, message.toString());
                }

                return;
            default:
                n_2 capture = (n_2)this.owner;
                Function2 block = (Function2)this.argument;
                ScreenshotRecorderConfig config = (ScreenshotRecorderConfig)this.config;
                ReplayCache cache = capture.i;
                SentryOptions options = capture.w;
                // The block runs before any of the checks below, so it runs even when the early
                // returns then skip the segment work.
                if (cache != null) {
                    block.invoke(cache, this.timestamp);
                }

                b_2 segmentTimestampHolder = capture.k;
                Date segmentTimestamp = (Date)segmentTimestampHolder.a.get();
                // Each of the three early returns that follow logs at DEBUG and records nothing
                // further.
                if (segmentTimestamp == null) {
                    options.getLogger().log(SentryLevel.DEBUG, "Segment timestamp is not set, not recording frame");
                    return;
                }

                if (capture.h.get()) {
                    options.getLogger().log(SentryLevel.DEBUG, "Not capturing segment, because the app is terminating, will be captured on next launch");
                    return;
                }

                if (config == null) {
                    options.getLogger().log(SentryLevel.DEBUG, "Recorder config is not set, not capturing a segment");
                    return;
                }

                long now = this.timestamp;
                long replaySegmentDuration = options.getSessionReplay().getSessionSegmentDuration();
                // For example, with a segment duration of 5000 and 5200 elapsed since the segment
                // timestamp, a new segment is requested through c_2.l.
                if (now - segmentTimestamp.getTime() >= replaySegmentDuration) {
                    k_2 segment = c_2.l(capture, options.getSessionReplay().getSessionSegmentDuration(), segmentTimestamp,
                            capture.b(), capture.h(), config.getRecordingHeight(), config.getRecordingWidth(),
                            config.getFrameRate(), config.getBitRate());
                    // Only an i_2 result gets the follow-up calls. Any other result gets no
                    // further handling here.
                    if (segment instanceof i_2) {
                        i_2 created = (i_2)segment;
                        i_2.a(created, capture.x);
                        capture.f(capture.h() + 1);
                        Date replaySegmentEndTimestamp = created.a.getTimestamp();
                        capture.e(replaySegmentEndTimestamp);
                    }
                }

                now = this.timestamp;
                long replaySessionDuration = options.getSessionReplay().getSessionDuration();
                // The session check runs whether or not a segment was created. Once the time
                // elapsed since the value read from capture.l reaches the session duration, the
                // replay controller is stopped and an INFO message is logged.
                if (now - capture.l.get() >= replaySessionDuration) {
                    options.getReplayController().stop();
                    options.getLogger().log(SentryLevel.INFO, "Session replay deadline exceeded (1h), stopping recording");
                }

                return;
        }
    }
}
