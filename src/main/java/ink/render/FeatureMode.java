package ink.render;

import java.util.List;

/** A feature switch mode, looked up by its key (PointerType.modeForKey); unknown keys mean OFF. */
public enum FeatureMode {
    OFF("off");

    public static final List<FeatureMode> ENTRIES = List.of(values());

    public final String key;

    FeatureMode(String key) {
        this.key = key;
    }
}
