package ink.render;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * What a GPU timer query measures: the offscreen scratch draw or the copy into the front buffer.
 */
public enum GpuQueryKind {
    OFFSCREEN_DRAW,
    FRONT_COPY;

    public static final EnumEntries<GpuQueryKind> ENTRIES = EnumEntriesKt.enumEntries(values());
}
