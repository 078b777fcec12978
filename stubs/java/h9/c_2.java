// Thin type under the R8 name the code uses for kotlin's Continuation (kotlin-stdlib, served).
package h9;

import kotlin.coroutines.Continuation;

public interface c_2 extends Continuation<Object> {
}
