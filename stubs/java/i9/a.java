// Stand-in for kotlin's CoroutineSingletons under its R8 name (kotlin-stdlib, served; internal):
// the marker a suspend call returns when it suspends.
package i9;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class a {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a() {
    }
}
