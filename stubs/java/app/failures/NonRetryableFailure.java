// Stand-in for ktor-client's SocketTimeoutException (served as java.net's) under the name the retry
// copy tests for: a socket timeout.
package app.failures;

import java.net.SocketTimeoutException;

public final class NonRetryableFailure extends SocketTimeoutException {
    public NonRetryableFailure(String message) {
        super(message);
    }
}
