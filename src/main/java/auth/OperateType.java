/*
 * Four operation kinds. Their serializer is created lazily in PUBLICATION mode, so concurrent
 * first calls may each build one, but only one value is kept.
 */
package auth;

import kotlinx.serialization.Serializable;

@Serializable
public enum OperateType {
    INVALID_OPERATE,
    REGISTER,
    RESET_PASSWORD,
    BIND_EMAIL;

    public static final LazySerializerAccessor Companion = new LazySerializerAccessor();
    public static final Object lazySerializer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new AuthSerializerFactory(0));
}
