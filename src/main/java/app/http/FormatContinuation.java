/*
 * Keeps the state of a paused ContentProcessor.formatText call. The final self field fixes which
 * processor instance is re-entered, and processor and text hold values saved between steps.
 */
package app.http;

import app.coroutines.ContinuationImpl;

public final class FormatContinuation
extends ContinuationImpl {
    public final ContentProcessor self;
    public ContentProcessor processor;
    public String text;
    public Object result;
    public int label;

    public FormatContinuation(ContentProcessor contentProcessor, ContinuationImpl completion) {
        super(completion);
        this.self = contentProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the top bit of label and leaves the lower bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.self.formatText(null, this);
    }
}
