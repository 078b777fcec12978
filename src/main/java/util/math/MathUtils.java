/*
 * Holds an integer test for doubles that works on their bit layout.
 */
package util.math;

import androidx.lifecycle.s_2;

public abstract class MathUtils {
    public static final int ZERO_VALUE = 0;

    static {
        Math.log(2.0d);
    }

    // Returns whether the value is finite and has no fractional part.
    public static boolean isInteger(double value) {
        // Math.getExponent returns 1024 for NaN and infinities, so this check rejects them. Zero
        // is accepted without further checks.
        if (Math.getExponent(value) <= 1023) {
            if (value != 0.0) {
                int i$iv;
                if (Math.getExponent(value) <= 1023) {
                    i$iv = 1;
                } else {
                    i$iv = 0;
                }
                if (i$iv == 0) {
                    s_2.n("not a normal value");
                    return false;
                }
                int exponent = Math.getExponent(value);
                long j = 4503599627370495L & Double.doubleToRawLongBits(value);
                // A subnormal (exponent -1023) shifts its fraction left by one, while a normal
                // value gains the implicit leading 1 at bit 52. 52 minus the trailing zeros then
                // counts the significant fraction bits.
                int numberOfTrailingZeros$iv = Long.numberOfTrailingZeros(exponent == -1023 ? j << 1 : j | 4503599627370496L);
                // Those fraction bits must fit within the exponent. For 2.5 = 1.01 × 2^1, the
                // count is 52 - 50 = 2 > 1, so the result is false. For 6.0 = 1.1 × 2^2, the count
                // is 1 ≤ 2, so the result is true.
                if (52 - numberOfTrailingZeros$iv > Math.getExponent(value)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
