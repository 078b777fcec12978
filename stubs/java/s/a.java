// Thin type under the R8 name the code uses for androidx.core's Consumer (androidx.core, served).
package s;

public interface a extends androidx.core.util.Consumer<Object> {
}
