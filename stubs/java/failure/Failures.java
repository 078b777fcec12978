// androidx.webkit's failure for a feature name it does not know, under the R8 name the code calls:
// always throws.
package failure;

public final class Failures {
    private Failures() {
    }

    public static void raise(String message) {
        throw new RuntimeException(message);
    }
}
