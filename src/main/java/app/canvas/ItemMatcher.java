/*
 * Kotlin predicate over CanvasDisplayMode. It returns true only when the mode's physical width
 * equals groupId and its physical height equals itemId; for example, ItemMatcher(1080, 2400)
 * matches a 1080x2400 mode.
 */
package app.canvas;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ItemMatcher extends Lambda implements Function1 {

    public final int groupId;
    public final int itemId;

    public ItemMatcher(int groupId, int itemId) {
        super(1);
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke(Object obj) {

        CanvasDisplayMode mode = (CanvasDisplayMode) obj;

        mode.getClass();

        return
                mode.physicalWidth == groupId
                        && mode.physicalHeight == itemId;
    }
}
