package holders;

/**
 * Holds one value for a lazy supplier to hand out.
 */
public final class ValueHolder {
    public Object value;
}
