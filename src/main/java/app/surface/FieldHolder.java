package app.surface;

/**
 * Three values held together; kind tells which holder it is (9: a stroke's sample batch of seqs,
 * packed floats and times).
 */
public final class FieldHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public FieldHolder(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
