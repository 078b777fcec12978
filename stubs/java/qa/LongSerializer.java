// Stand-in for kotlinx.serialization.internal.LongSerializer under its R8 name: the served singleton.
package qa;

public final class LongSerializer extends DelegatingSerializer {
    public static final LongSerializer a = new LongSerializer();
    public static final LongSerializer INSTANCE = a;

    private LongSerializer() {
        super(kotlinx.serialization.internal.LongSerializer.INSTANCE);
    }
}
