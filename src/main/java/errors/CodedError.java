package errors;

/**
 * A Pigeon error whose code is held as value: a reply sends value, the message and null details in
 * the places of code, message and details.
 */
public final class CodedError extends Throwable {
    public final String value;

    public CodedError(String value, String message) {
        super(message);
        this.value = value;
    }
}
