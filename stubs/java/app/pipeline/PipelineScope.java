// Thin class under the name the code uses for ktor-utils' PipelineContext (served): context is the
// served pipeline's context.
package app.pipeline;

import io.ktor.util.pipeline.PipelineContext;

public final class PipelineScope {
    public final Object context;

    public PipelineScope(PipelineContext<?, ?> pipeline) {
        this.context = pipeline.getContext();
    }
}
