/*
 * Pipeline whose phase order depends on mode. Mode 1 gives Receive, Parse, Transform, State,
 * After; any other mode gives Before, State, After. The phases are shared static objects, so
 * instances with the same mode use the same phase instances. isEnabled returns the constructor
 * flag whatever the mode.
 */
package app.coroutine2;

import app.phase.PipelinePhase;

import app.pipeline.Pipeline;

public final class HttpPipelinePhase extends Pipeline {
    // 1: receive phases, otherwise request phases
    public final int mode;
    public final boolean enabled;
    public static final PipelinePhase before = new PipelinePhase("Before", 5);
    public static final PipelinePhase state = new PipelinePhase("State", 5);
    public static final PipelinePhase after = new PipelinePhase("After", 5);
    public static final PipelinePhase receive = new PipelinePhase("Receive", 5);
    public static final PipelinePhase parse = new PipelinePhase("Parse", 5);
    public static final PipelinePhase transform = new PipelinePhase("Transform", 5);
    /**
     * These are distinct objects from state and after even though their names match; the receive
     * order uses these.
     */
    public static final PipelinePhase stateLate = new PipelinePhase("State", 5);
    public static final PipelinePhase afterLate = new PipelinePhase("After", 5);

    public HttpPipelinePhase(int mode, boolean enabled) {
        super((PipelinePhase[]) (mode == 1
                ? new PipelinePhase[]{
                receive,
                parse,
                transform,
                stateLate,
                afterLate
        }
                : new PipelinePhase[]{
                before,
                state,
                after
        }));
        this.mode = mode;

        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        switch (this.mode) {
            case 0:
                return this.enabled;
            default:

                return this.enabled;
        }
    }
}
