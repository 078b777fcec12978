// Thin type under the name the code uses for kotlin.jvm.functions.Function3 (kotlin-stdlib, served).
package app.callbacks;

public interface Function3 extends kotlin.jvm.functions.Function3 {
}
