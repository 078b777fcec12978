// Stand-in for kotlin.NoWhenBranchMatchedException under its R8 name (kotlin-stdlib is served).
package c9;

public final class d_2 extends kotlin.NoWhenBranchMatchedException {
}
