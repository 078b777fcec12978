/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package predictor.errors;

public class PredictionException extends RuntimeException {
    public PredictionException(String message) {
        super(message);
    }
}
