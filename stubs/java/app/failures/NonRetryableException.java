// Stand-in for ktor-client's ConnectTimeoutException (served, final) under the name the retry copy
// tests for: a connect timeout.
package app.failures;

import java.net.ConnectException;

public final class NonRetryableException extends ConnectException {
    public NonRetryableException(String message) {
        super(message);
    }
}
