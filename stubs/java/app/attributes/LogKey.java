// Thin class under the name the code uses for ktor's io.ktor.util.AttributeKey (ktor-utils,
// served): the served key of the given name, typed as Any.
package app.attributes;

public final class LogKey {
    public final io.ktor.util.AttributeKey<Object> key;

    public LogKey(String name) {
        key = new io.ktor.util.AttributeKey<>(name,
                new io.ktor.util.reflect.TypeInfo(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Object.class), (kotlin.reflect.KType) null));
    }
}
