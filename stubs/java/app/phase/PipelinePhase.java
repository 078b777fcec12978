// Stand-in for ktor-utils' PipelinePhase (served, final) under the name the pipeline copies use:
// wraps a served phase of the given name; kind is the R8-merged class's kind.
package app.phase;

public final class PipelinePhase {
    public final io.ktor.util.pipeline.PipelinePhase phase;
    public final int kind;

    public PipelinePhase(String name, int kind) {
        this.phase = new io.ktor.util.pipeline.PipelinePhase(name);
        this.kind = kind;
    }
}
