package options;

/** A value with two flags, as Flags hands them on. */
public class BaseFlags {
    public final int value;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public BaseFlags(int value, boolean firstFlag, boolean secondFlag) {
        this.value = value;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
