// Thin class under the name the pipeline copies use for ktor-utils' Pipeline (served): built from
// the wrapped phases in their order; isEnabled is its developmentMode.
package app.pipeline;

import app.phase.PipelinePhase;

public abstract class Pipeline extends io.ktor.util.pipeline.Pipeline<Object, Object> {
    public Pipeline(PipelinePhase[] phases) {
        super(served(phases));
    }

    private static io.ktor.util.pipeline.PipelinePhase[] served(PipelinePhase[] phases) {
        io.ktor.util.pipeline.PipelinePhase[] result = new io.ktor.util.pipeline.PipelinePhase[phases.length];
        for (int i = 0; i < phases.length; i++) {
            result[i] = phases[i].phase;
        }
        return result;
    }

    public abstract boolean isEnabled();

    @Override
    public boolean getDevelopmentMode() {
        return isEnabled();
    }
}
