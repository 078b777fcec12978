/*
 * Immutable value that pairs the decision to turn off Flutter's Impeller renderer with the
 * DefaultMode that made it; equality, hashing and the FlutterRendererPolicy text use both fields.
 */
package app.canvas;

/**
 * Flutter 渲染策略：是否停用 Impeller 以及该决定的来源。
 */
public final class RendererPolicy {
    public final boolean disableImpeller;
    public final DefaultMode source;

    public RendererPolicy(boolean disableImpeller, DefaultMode source) {
        this.disableImpeller = disableImpeller;
        this.source = source;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RendererPolicy) {
                RendererPolicy other = (RendererPolicy) o;
                if (disableImpeller == other.disableImpeller && source == other.source) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the flag's hash plus the source's hash; true contributes 1231 × 31 =
        // 38161.
        int result = Boolean.hashCode(disableImpeller) * 31;
        return source.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "FlutterRendererPolicy(disableImpeller=" + disableImpeller + ", source=" + source + ")";
    }
}
