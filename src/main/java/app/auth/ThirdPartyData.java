package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec. The constructor takes the Long first, while the wire
 * order puts it at index 2.
 */
public final class ThirdPartyData {
    public final Long value;
    public final String first;
    public final String second;
    public final String third;

    public ThirdPartyData(Long value, String first, String second, String third) {
        this.value = value;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.first, this.second, this.value, this.third});
    }
}
