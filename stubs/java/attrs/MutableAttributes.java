// Stand-in for ktor-utils' concurrent attribute map as the HttpClient plugin installer uses it
// (DispatchLambda kind 21): computeIfAbsent and put only.
package attrs;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

public final class MutableAttributes {
    private final ConcurrentHashMap<Object, Object> map = new ConcurrentHashMap<>();

    public Object computeIfAbsent(Object key, Function0 create) {
        return map.computeIfAbsent(key, k -> create.invoke());
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }
}
