package app.args;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * Conversions of method-channel arguments.
 */
public final class ArgumentConverters {
    private ArgumentConverters() {
    }

    /** A list or other iterable as is, an array as a list, anything else (null included) as empty. */
    public static Iterable toIterable(Object value) {
        if (value instanceof Iterable) {
            return (Iterable) value;
        }
        if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        return Collections.emptyList();
    }

    /** "  .PDF " becomes "pdf": trimmed, leading dots removed, lower case; null when nothing is left. */
    public static String normalizeExtension(String extension) {
        String trimmed = extension.trim();
        int start = 0;
        while (start < trimmed.length() && trimmed.charAt(start) == '.') {
            start++;
        }
        String normalized = trimmed.substring(start).trim().toLowerCase(Locale.ROOT);
        return normalized.isEmpty() ? null : normalized;
    }

    /** A MIME type or type identifier, trimmed and in lower case; null when blank. */
    public static String normalizeType(String type) {
        String normalized = type.trim().toLowerCase(Locale.ROOT);
        return normalized.isEmpty() ? null : normalized;
    }

    /** A Pigeon success reply: the result as the one element of a list. */
    public static java.util.List<Object> wrapResult(Object result) {
        return Collections.singletonList(result);
    }
}
