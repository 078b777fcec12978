// Stand-in for kotlinx.serialization.KSerializer under its R8 name (ma.a); see ma.KSerializer.
package ma;

public interface a<T> extends KSerializer<T> {
}
