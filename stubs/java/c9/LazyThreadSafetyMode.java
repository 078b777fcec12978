// Stand-in for kotlin.LazyThreadSafetyMode under its R8-era name: each constant names the served one.
package c9;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED(kotlin.LazyThreadSafetyMode.SYNCHRONIZED),
    PUBLICATION(kotlin.LazyThreadSafetyMode.PUBLICATION),
    NONE(kotlin.LazyThreadSafetyMode.NONE);

    public final kotlin.LazyThreadSafetyMode served;

    LazyThreadSafetyMode(kotlin.LazyThreadSafetyMode served) {
        this.served = served;
    }
}
