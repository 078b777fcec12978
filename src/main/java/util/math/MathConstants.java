/*
 * Holds ZERO_VALUE. Loading the class also evaluates one BigInteger parse and two logarithms.
 */
package util.math;

import java.math.BigInteger;

public abstract class MathConstants {
    public static final int ZERO_VALUE = 0;

    static {
        // The computed values are discarded.
        new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
        Math.log(10.0d);
        Math.log(2.0d);
    }
}
