/*
 * Immutable value pairing a stroke finish status with the sample sequence accepted through and
 * whether a successful receipt was seen. Equality compares all three fields.
 */
package ink.render;

public final class NativeTerminalReconcileResult {
    public final StrokeFinishKind status;
    public final long acceptedThroughSampleSeq;
    public final boolean hadSuccessfulReceipt;

    public NativeTerminalReconcileResult(StrokeFinishKind status, long acceptedThroughSampleSeq, boolean hadSuccessfulReceipt) {
        super();
        this.status = status;
        this.acceptedThroughSampleSeq = acceptedThroughSampleSeq;
        this.hadSuccessfulReceipt = hadSuccessfulReceipt;
    }

    @Override
    public final String toString() {
        return "NativeTerminalReconcileResult(status=" + this.status + ", acceptedThroughSampleSeq=" + this.acceptedThroughSampleSeq + ", hadSuccessfulReceipt=" + this.hadSuccessfulReceipt + ')';
    }

    @Override
    public final int hashCode() {
        // status is dereferenced, so it must not be null.
        int result = this.status.hashCode() * 31 + Long.hashCode(this.acceptedThroughSampleSeq);
        return result * 31 + Boolean.hashCode(this.hadSuccessfulReceipt);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NativeTerminalReconcileResult)) {
            return false;
        } else if (this.status != ((NativeTerminalReconcileResult)other).status) {
            return false;
        } else if (this.acceptedThroughSampleSeq != ((NativeTerminalReconcileResult)other).acceptedThroughSampleSeq) {
            return false;
        } else {
            return this.hadSuccessfulReceipt == ((NativeTerminalReconcileResult)other).hadSuccessfulReceipt;
        }
    }
}
