// Stand-in for Guava's ImmutableList.copyOf under the name the code calls: hands on to Guava.
package common;

import com.google.common.collect.ImmutableList;

public final class FrozenLists {
    private FrozenLists() {
    }

    public static FrozenList copyOf(Object[] elements) {
        return new FrozenList(ImmutableList.copyOf(elements));
    }
}
