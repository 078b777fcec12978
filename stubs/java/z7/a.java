// Stand-in under its R8 name for the holder of a request body (a_3) that a writer lambda writes.
package z7;

public final class a {
    public final Object a_3;

    public a(Object a_3) {
        this.a_3 = a_3;
    }
}
