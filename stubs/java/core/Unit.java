// Stand-in for kotlin.Unit under a renamed name (kotlin-stdlib is served).
package core;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {}
}
