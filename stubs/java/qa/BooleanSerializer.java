// Stand-in for kotlinx.serialization.internal.BooleanSerializer under its R8 name: the served singleton.
package qa;

public final class BooleanSerializer extends DelegatingSerializer {
    public static final BooleanSerializer a = new BooleanSerializer();
    public static final BooleanSerializer INSTANCE = a;

    private BooleanSerializer() {
        super(kotlinx.serialization.internal.BooleanSerializer.INSTANCE);
    }
}
