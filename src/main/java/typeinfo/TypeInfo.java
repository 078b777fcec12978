/*
 * Groups a d_2 value, a java.lang.reflect.Type and a q_2 value into one immutable key with value
 * equality over all three.
 */
package typeinfo;

import java.lang.reflect.Type;

import t9.d_2;
import t9.q_2;

public final class TypeInfo implements w8.a {
    public final d_2 type;
    public final Type reifiedType;
    public final q_2 kotlinType;

    public TypeInfo(d_2 type, Type reifiedType, q_2 kotlinType) {
        this.type = type;
        this.reifiedType = reifiedType;
        this.kotlinType = kotlinType;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj instanceof TypeInfo) {
            // Equality requires all three fields to match by their own equals. No field is
            // null-checked, so each must be non-null.
            return this.type.equals(((TypeInfo)obj).type) && this.reifiedType.equals(((TypeInfo)obj).reifiedType) && this.kotlinType.equals(((TypeInfo)obj).kotlinType) ? true : false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * (31 * type hash + reifiedType hash) + kotlinType hash. For hashes 1, 2
        // and 3 this gives 33 * 31 + 3 = 1026.
        return this.kotlinType.hashCode() + (this.reifiedType.hashCode() + this.type.hashCode() * 0x1F) * 0x1F;
    }

    @Override
    public final String toString() {
        return "TypeInfo(type=" + this.type + ", reifiedType=" + this.reifiedType + ", kotlinType=" + this.kotlinType + ')';
    }
}
