package ink.render;

import queues.ArrayDeque2;

public final class MeshRenderHelperHolder {
    public final ArrayDeque2 helper;

    /**
     * Every value of n builds the same empty deque.
     */
    public MeshRenderHelperHolder(int n) {
        switch(n) {
            case 1:
                helper = new ArrayDeque2();
                return;
            default:
                helper = new ArrayDeque2();
        }
    }
}
