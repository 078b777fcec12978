// androidx.webkit's ApiFeature (served) under the name the code uses: a WebView feature, its
// public name, the kind of platform check it has (by its API level: M 0, N 1, none 2, O 3, O_MR1 4,
// P 5, Q 6, T 7) and whether the installed WebView supports it. all holds every feature.
package feature;

import androidx.webkit.internal.ApiFeature;

import java.util.HashSet;
import java.util.Set;

public final class Feature {
    public static final Set<Feature> all = new HashSet<>();

    static {
        Object loaded = Features.first;
        for (ApiFeature feature : ApiFeature.values()) {
            all.add(new Feature(feature));
        }
    }

    private final ApiFeature feature;

    private Feature(ApiFeature feature) {
        this.feature = feature;
    }

    public String getName() {
        return feature.getPublicFeatureName();
    }

    public int getKind() {
        switch (feature.getClass().getSimpleName()) {
            case "M": return 0;
            case "N": return 1;
            case "NoFramework": return 2;
            case "O": return 3;
            case "O_MR1": return 4;
            case "P": return 5;
            case "Q": return 6;
            default: return 7;
        }
    }

    public boolean isSupportedByRuntime() {
        return feature.isSupportedByWebView();
    }
}
