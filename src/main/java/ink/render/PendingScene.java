/*
 * Pairs a list of scene entries with an ArrayList of waiters, and compares, hashes and prints them
 * by value.
 */
package ink.render;

import java.util.ArrayList;
import java.util.List;

public final class PendingScene {
    public PendingScene(List list2, ArrayList list) {
        this.entries = list2;
        this.waiters = list;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof PendingScene && this.entries.equals(((PendingScene) other).entries) && this.waiters.equals(((PendingScene) other).waiters);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        return waiters.hashCode() + entries.hashCode() * 31;
    }

    public final String toString() {
        return "PendingScene(entries=" + entries + ", waiters=" + waiters + ")";
    }

    public final List entries;
    /**
     * The list can still be changed after construction, and doing so changes the results of equals
     * and hashCode.
     */
    public final ArrayList waiters;
}
