package ink.render;

/**
 * The native side of one journaled stroke: the bind's token address, transforms, preview mode and
 * backend, plus the flags that make bind, receipt and finish-ready happen at most once.
 */
public final class NativeSession {
    public final StrokeTokenAddress address;
    public final NativeInputTransform inputTransform;
    public final NativeMeshDisplayTransform transform;
    public final PreviewMode previewMode;
    public final StrokeBackendKind backendKind;
    public final boolean predictionEligible;
    public final float pressureScale;
    public boolean bound;
    public boolean terminalRequested;
    public boolean receiptSent;
    public boolean finishReadySent;

    public NativeSession(StrokeTokenAddress address, NativeInputTransform inputTransform,
                         NativeMeshDisplayTransform transform, PreviewMode previewMode,
                         StrokeBackendKind backendKind, boolean predictionEligible, float pressureScale) {
        this.address = address;
        this.inputTransform = inputTransform;
        this.transform = transform;
        this.previewMode = previewMode;
        this.backendKind = backendKind;
        this.predictionEligible = predictionEligible;
        this.pressureScale = pressureScale;
    }
}
