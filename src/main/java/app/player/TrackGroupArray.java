/*
 * Holds an immutable list of track groups with lookup by index or by group, value equality and a
 * hash computed on first use. Duplicate groups are logged when the array is built but are still
 * kept.
 */
package app.player;

import base.Checks;
import base.Keys;

import common.FrozenList;
import common.FrozenLists;

import androidx.media3.common.TrackGroup;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public final int length;
    public final FrozenList trackGroups;
    /**
     * Zero means not yet computed; if the list's real hash is 0, it is computed again on every
     * call.
     */
    public int cachedHash;

    static {
        Keys.fromIndex(0);
    }

    public TrackGroupArray(TrackGroup... trackGroupArr) {
        int v;
        this.trackGroups = FrozenLists.copyOf(trackGroupArr);
        this.length = trackGroupArr.length;
        var i = 0;
        // Every pair is compared once, so 3 groups check (0,1), (0,2) and (1,2); a match is only
        // logged, and construction goes on.
        while (i < this.trackGroups.size) {
            v = i + 1;
            while (v < this.trackGroups.size) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(v))) {
                    Checks.logError("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
                ++v;
            }
            ++i;
        }
    }

    public final TrackGroup getTrackGroup(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    public final int indexOf(TrackGroup trackGroup) {
        var v = this.trackGroups.indexOf(trackGroup);
        // Any negative result from the list lookup is returned as -1.
        if (v < 0) {
            v = -1;
        }

        return v;
    }

    @Override
    public final boolean equals(Object o2) {
        if (this != o2) {
            // Equal only for the same class, the same length and element-wise equal lists; a
            // subclass instance never compares equal.
            if (o2 != null && TrackGroupArray.class == o2.getClass() && this.length == ((TrackGroupArray) o2).length && this.trackGroups.equals(((TrackGroupArray) o2).trackGroups)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = this.trackGroups.hashCode();
        }

        return this.cachedHash;
    }
}
