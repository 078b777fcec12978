// Stand-in for an R8-merged lambda class of ktor-client (the response validator that
// ValidationInstaller appends, kind 2, with its captured value); the validation plugin of ktor 3,
// served, runs its own validators. Nothing in the app invokes it.
package app.coroutine;

public final class ImageDecodeException {
    public final int kind;
    public final Object captured;

    public ImageDecodeException(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }
}
