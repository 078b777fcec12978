// Stand-in for kotlinx.serialization.internal.StringSerializer under its R8 name: the served singleton.
package qa;

public final class StringSerializer extends DelegatingSerializer {
    public static final StringSerializer a = new StringSerializer();
    public static final StringSerializer INSTANCE = a;

    private StringSerializer() {
        super(kotlinx.serialization.internal.StringSerializer.INSTANCE);
    }
}
