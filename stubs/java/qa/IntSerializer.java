// Stand-in for kotlinx.serialization.internal.IntSerializer under its R8 name: the served singleton.
package qa;

public final class IntSerializer extends DelegatingSerializer {
    public static final IntSerializer a = new IntSerializer();
    public static final IntSerializer INSTANCE = a;

    private IntSerializer() {
        super(kotlinx.serialization.internal.IntSerializer.INSTANCE);
    }
}
