/*
 * Holds one Kotlin ArrayDeque made at construction; every value of n gives the same new empty
 * deque.
 */
package ink.render;

import kotlin.collections.ArrayDeque;

public final class MeshRenderHelperHolder {
    public final ArrayDeque helper;

    public MeshRenderHelperHolder(int n) {
        switch(n) {
            case 1:
                helper = new ArrayDeque();
                return;
            default:
                helper = new ArrayDeque();
        }
    }
}
