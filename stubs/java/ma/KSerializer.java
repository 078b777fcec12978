// Stand-in for kotlinx.serialization.KSerializer under its R8-era import name: the served
// interface itself, so a serializer written against this name serves kotlinx's Json.
package ma;

public interface KSerializer<T> extends kotlinx.serialization.KSerializer<T> {
}
