/*
 * Pigeon message of four strings and an optional Long, written in the same order as its fields.
 */
package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class BufferTransform {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final Long value;

    public BufferTransform(String first, String second, String third, String fourth, Long value) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.value = value;
    }

    /**
     * Index 4 holds value, which may be null.
     */
    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.first, this.second, this.third, this.fourth, this.value});
    }
}
