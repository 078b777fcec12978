/*
 * Immutable result of an operating-system check, made of a HarmonyOS yes/no flag plus brand,
 * platform version and source strings, compared and hashed by value over all four.
 */
package app.canvas;

import java.util.Objects;

public final class HarmonyOsDetection {

    public final boolean isHarmonyOs;
    public final String osBrand;
    public final String platformVersion;
    public final String source;

    /**
     * The flag comes last in the parameter list but first in the fields, equals, hashCode and
     * toString, so positional calls must pass it fourth.
     */
    public HarmonyOsDetection(String osBrand, String platformVersion, String source, boolean isHarmonyOs) {
        this.isHarmonyOs = isHarmonyOs;
        this.osBrand = osBrand;
        this.platformVersion = platformVersion;
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HarmonyOsDetection)) return false;
        HarmonyOsDetection that = (HarmonyOsDetection) other;
        // osBrand and platformVersion may be null and are matched with Objects.equals, while
        // source is dereferenced and must be non-null on this object.
        return isHarmonyOs == that.isHarmonyOs && Objects.equals(osBrand, that.osBrand) && Objects.equals(platformVersion, that.platformVersion) && source.equals(that.source);
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(isHarmonyOs);
        String localOsBrand = osBrand;
        // A null brand or version contributes 0, matching the null handling in equals.
        result = 31 * result + (localOsBrand != null ? localOsBrand.hashCode() : 0);
        String localPlatformVersion = platformVersion;
        result = 31 * result + (localPlatformVersion != null ? localPlatformVersion.hashCode() : 0);
        return 31 * result + source.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HarmonyOsDetection(");
        builder.append("isHarmonyOs=").append(isHarmonyOs).append(", ");
        builder.append("osBrand=").append(osBrand).append(", ");
        builder.append("platformVersion=").append(platformVersion).append(", ");
        builder.append("source=").append(source);
        builder.append(")");
        return builder.toString();
    }
}
