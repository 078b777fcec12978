package auth;

import ma.Serializable;

@Serializable
public enum OperateType {
    /**
     * Declaration order sets the ordinals, so reordering changes ordinal() for every constant.
     */
    INVALID_OPERATE,
    REGISTER,
    RESET_PASSWORD,
    BIND_EMAIL;

    public static final OperateTypeCompanion Companion = new OperateTypeCompanion();
    public static final Object lazySerializer = c9.a.d(c9.c_2.PUBLICATION, new AuthSerializerFactory(0));
}
