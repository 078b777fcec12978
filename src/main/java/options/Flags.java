/*
 * Passes an int and two boolean flags straight to BaseFlags and adds nothing of its own.
 */
package options;

public final class Flags extends BaseFlags {
    public Flags(int value, boolean firstFlag, boolean secondFlag) {
        super(value, firstFlag, secondFlag);
    }
}
