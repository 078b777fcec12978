/*
 * Gives access to OperateType's serializer. The first call starts that type's lazy delegate, and
 * later calls reuse the value it stored.
 */
package auth;

import kotlin.Lazy;

public final class LazySerializerAccessor {
    public final ma.a serializer() {
        // The cast assumes the lazy value implements ma.a. The value comes from a factory such as
        // AuthSerializerFactory case 0.
        return (ma.a) ((Lazy) OperateType.lazySerializer).getValue();
    }
}
