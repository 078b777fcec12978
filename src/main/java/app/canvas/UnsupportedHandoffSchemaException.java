/*
 * IllegalArgumentException that keeps the rejected handoff schema number alongside a fixed
 * message.
 */
package app.canvas;

public final class UnsupportedHandoffSchemaException extends IllegalArgumentException {

    public final long handoffSchema;

    public UnsupportedHandoffSchemaException(long handoffSchema) {
        super("unsupported handoff schema");
        this.handoffSchema = handoffSchema;
    }
}
