/*
 * Pigeon message that AuthApi.setup turns into the stored login data: the first string becomes the
 * token, and the flag goes right after it into LoginResponseData.
 */
package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec. The constructor takes the flag last, while the wire order
 * puts it at index 5.
 */
public final class ReadinessResult {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final boolean flag;

    public ReadinessResult(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.flag = flag;
    }

    public final List toList() {
        // Indexes 0 to 4 hold first to fifth, 5 holds flag, and 6 and 7 hold sixth and seventh. A
        // decoder must therefore pass index 5 as the constructor's last argument.
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.first, this.second, this.third, this.fourth, this.fifth, this.flag, this.sixth, this.seventh});
    }
}
