// Stand-in for ktor's ResponseObserver config (ktor-client-core, served) under the name the merged
// ResumableLambda uses: the block that each response is handed to.
package app.handlers;

public final class ResponseHandler {
    public final Object block;

    public ResponseHandler(Object block) {
        this.block = block;
    }
}
