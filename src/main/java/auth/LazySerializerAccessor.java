package auth;

import kotlin.Lazy;

public final class LazySerializerAccessor {
    public final kotlinx.serialization.KSerializer serializer() {
        // Reads the lazy holder on each call; the serializer is built on first access.
        return (kotlinx.serialization.KSerializer) ((Lazy) OperateType.lazySerializer).getValue();
    }
}
