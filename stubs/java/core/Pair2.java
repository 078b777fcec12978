// Stand-in for kotlin.Pair under another name (kotlin.Pair is final, so this holds the pair).
package core;

public final class Pair2 {
    public final kotlin.Pair<Object, Object> pair;

    public Pair2(Object first, Object second) {
        this.pair = new kotlin.Pair<>(first, second);
    }
}
