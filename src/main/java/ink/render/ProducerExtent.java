package ink.render;

/**
 * Retry decision: attempts are exhausted; the stroke falls back and the failure is dispatched.
 */
public final class ProducerExtent implements RetryDecision {
    public final MeshRenderFailure request;

    public ProducerExtent(MeshRenderFailure request) {
        this.request = request;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ProducerExtent && this.request.equals(((ProducerExtent) obj).request));
    }

    @Override
    public final int hashCode() {
        return this.request.hashCode();
    }

    @Override
    public final String toString() {
        return "Fatal(request=" + this.request + ")";
    }
}
