// Stand-in for kotlin.Pair under its R8 name (kotlin.Pair is final, so this holds the pair).
package c9;

public final class e_2 {
    public final kotlin.Pair<Object, Object> pair;

    public e_2(Object first, Object second) {
        this.pair = new kotlin.Pair<>(first, second);
    }
}
