// Stand-in for Guava's Splitter.SplittingIterator (Guava is not on the class path): yields the
// pieces of the input between the separators the strategy finds, in order.
package m5;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class f_2 implements Iterator<Object> {
    /** Finds separators: the index where the next one starts at or after start, or -1. */
    public interface Strategy {
        int separatorStart(CharSequence input, int start);

        int separatorEnd(CharSequence input, int separatorStart);
    }

    private final Strategy strategy;
    private final CharSequence input;
    private int offset;

    public f_2(Strategy strategy, Object owner, CharSequence input) {
        this.strategy = strategy;
        this.input = input;
        this.offset = 0;
    }

    @Override
    public boolean hasNext() {
        return offset != -1;
    }

    @Override
    public Object next() {
        if (offset == -1) {
            throw new NoSuchElementException();
        }
        int start = offset;
        int separator = strategy.separatorStart(input, start);
        if (separator == -1) {
            offset = -1;
            return input.subSequence(start, input.length()).toString();
        }
        offset = strategy.separatorEnd(input, separator);
        return input.subSequence(start, separator).toString();
    }
}
