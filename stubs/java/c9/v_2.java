// Stand-in for kotlin.Unit under its R8 name.
package c9;

public final class v_2 {
    /** Unit.INSTANCE. */
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private v_2() {
    }
}
