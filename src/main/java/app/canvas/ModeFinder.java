/*
 * Finds the BufferTransform constant whose code equals the given value by scanning values() in
 * declaration order. It returns the first match, or null when no constant has that code.
 */
package app.canvas;

public final class ModeFinder {

    public static BufferTransform findByCode(int code) {
        java.util.List iterator = java.util.Arrays.asList(BufferTransform.values());

        iterator.getClass();

        java.util.Iterator countQueryIterator = iterator.iterator();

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
