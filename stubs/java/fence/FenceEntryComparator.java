// Stand-in for graphics-core's ordering of tracked fences (internal, not served): newest signal
// time first, so the oldest fences end up last.
package fence;

import java.util.Comparator;

public final class FenceEntryComparator implements Comparator<Object> {
    public final int kind;

    public FenceEntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((FenceEntry) b).signalTime, ((FenceEntry) a).signalTime);
    }
}
