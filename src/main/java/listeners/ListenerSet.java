package listeners;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * One-shot listeners keyed by request id: dispatch hands the event to every registered listener,
 * removes them and returns how many took it. A listener can be dropped earlier by its key.
 */
public final class ListenerSet {
    public final Map<Long, Function1<Object, ?>> entries;

    public ListenerSet(int initialCapacity) {
        this.entries = new LinkedHashMap<>(initialCapacity);
    }

    public int dispatch(Object event) {
        List<Function1<Object, ?>> current = new ArrayList<>(entries.values());
        entries.clear();
        for (Function1<Object, ?> listener : current) {
            listener.invoke(event);
        }
        return current.size();
    }
}
