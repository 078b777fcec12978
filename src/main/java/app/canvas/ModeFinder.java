package app.canvas;

public final class ModeFinder {

    /**
     * Returns the first BufferTransform whose code equals the given code, or null when none
     * matches.
     */
    public static BufferTransform findByCode(int code) {
        k9.b_2 iterator = BufferTransform.entries;

        iterator.getClass();

        c9.l_2 countQueryIterator = new c9.l_2(4, iterator);

        while (true) {

            Object item = null;

            if (countQueryIterator.hasNext()) {

                Object current = countQueryIterator.next();

                if (((BufferTransform) current).code != code) {
                    continue;
                }

                item = current;
            }

            return (BufferTransform) item;
        }
    }
}
