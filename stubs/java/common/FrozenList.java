// Stand-in for Guava's ImmutableList under the name the code reads it by, with its size as a
// field: hands each call on to the served ImmutableList it holds.
package common;

import com.google.common.collect.ImmutableList;

public final class FrozenList {
    public final ImmutableList<Object> list;
    public final int size;

    public FrozenList(ImmutableList<Object> list) {
        this.list = list;
        this.size = list.size();
    }

    public Object get(int index) {
        return list.get(index);
    }

    public int indexOf(Object element) {
        return list.indexOf(element);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FrozenList && list.equals(((FrozenList) other).list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
