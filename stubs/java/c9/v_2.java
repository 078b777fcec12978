// Stand-in for kotlin.Unit under its R8 name (kotlin-stdlib is served): a is the Unit value.
package c9;

public final class v_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private v_2() {}
}
