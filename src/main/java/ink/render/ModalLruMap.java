/*
 * A LinkedHashMap whose lookups, removals and size cap depend on a mode set by the constructor.
 * The AtomicHolder constructor gives mode 0, the no-argument one mode 1, and the capacity,
 * load-factor and access-order one mode 2. Mode 0 serves only Integer keys, casts results to
 * ArrayDeque and keeps at most 4 entries. Mode 1 serves Breadcrumb keys and keeps at most 32. Mode
 * 2 acts as a plain LinkedHashMap capped at 4. put is not overridden, so inserts in every mode go
 * straight to LinkedHashMap.
 */
package ink.render;

import io.sentry.Breadcrumb;

import app.surface.AtomicHolder;
import app.webview3.FocusMatcher;
import kotlin.collections.ArrayDeque;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModalLruMap extends LinkedHashMap {

    public final int mode;

    public ModalLruMap() {
        super();
        this.mode = 1;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean containsKey(Object key) {
        switch (this.mode) {
            case 0:
                // A key of another type is reported absent without any lookup in the table.
                if (key instanceof Integer) {
                    return super.containsKey(key);
                }
                return false;
            case 1:
                if (key instanceof Breadcrumb) {
                    return super.containsKey(key);
                }
                return false;
            default:
                return super.containsKey(key);
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean containsValue(Object value) {
        switch (this.mode) {
            case 0:
                if (value instanceof ArrayDeque) {
                    return super.containsValue(value);
                }
                return false;
            case 1:
                // In mode 1 no value is ever reported present, whatever is stored.
                return false;
            default:
                return super.containsValue(value);
        }
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public Object get(Object key) {
        switch (this.mode) {
            case 0:
                if (key instanceof Integer) {
                    return (ArrayDeque) super.get(key);
                }
                return null;
            case 1:
                if (key instanceof Breadcrumb) {
                    Breadcrumb breadcrumb = (Breadcrumb) key;
                    // The stored value is only tested for non-null and is never returned. Mode 1
                    // callers always get null and learn of a hit only through notifyChanged.
                    if (super.get(breadcrumb) != null) {
                        FocusMatcher.notifyChanged();
                    }
                }
                return null;
            default:
                return super.get(key);
        }
    }

    @Override // java.util.HashMap, java.util.Map
    public Object getOrDefault(Object key, Object defaultValue) {
        switch (this.mode) {
            case 0:
                // A non-Integer key gets the default back unchanged. With an Integer key the
                // default is cast to ArrayDeque first, so a non-null default of another type
                // throws ClassCastException.
                return !(key instanceof Integer) ? defaultValue : (ArrayDeque) super.getOrDefault(key, (ArrayDeque) defaultValue);
            case 1:
                if (key instanceof Breadcrumb) {
                    Breadcrumb breadcrumb = (Breadcrumb) key;
                    // With a non-null default, notifyChanged fires without any lookup. With a null
                    // default, it fires only if the Breadcrumb maps to a non-null value. Either
                    // way a Breadcrumb key yields null, while any other key returns the default
                    // untouched.
                    if (defaultValue == null) {
                        defaultValue = null;
                        if (super.getOrDefault(breadcrumb, null) == null) {
                            return defaultValue;
                        }
                        FocusMatcher.notifyChanged();
                    } else {
                        FocusMatcher.notifyChanged();
                    }
                    defaultValue = null;
                }
                return defaultValue;
            default:
                return super.getOrDefault(key, defaultValue);
        }
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public Object remove(Object key) {
        switch (this.mode) {
            case 0:
                if (key instanceof Integer) {
                    return (ArrayDeque) super.remove(key);
                }
                return null;
            case 1:
                if (key instanceof Breadcrumb) {
                    Breadcrumb breadcrumb = (Breadcrumb) key;
                    // Unlike get, this really removes the entry, then notifies if one was present,
                    // and still returns null.
                    if (super.remove(breadcrumb) != null) {
                        FocusMatcher.notifyChanged();
                    }
                }
                return null;
            default:
                return super.remove(key);
        }
    }

    @Override // java.util.HashMap, java.util.Map
    public boolean remove(Object key, Object value) {
        switch (this.mode) {
            case 0:
                if ((key instanceof Integer) && (value instanceof ArrayDeque)) {
                    return super.remove(key, value);
                }
                return false;
            case 1:
                return false;
            default:
                return super.remove(key, value);
        }
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(Map.Entry eldest) {
        switch (this.mode) {
            case 0:
                return super.size() > 4;
            case 1:
                return super.size() > 32;
            default:
                return size() > 4;
        }
    }

    public ModalLruMap(AtomicHolder mutex) {
        super();
        this.mode = 0;
    }

    public ModalLruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.mode = 2;
    }
}
