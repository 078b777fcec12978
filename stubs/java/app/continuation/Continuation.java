// Thin type under the name app/http's frames use for kotlin's Continuation (kotlin-stdlib, served);
// app.coroutines.ContinuationImpl is one.
package app.continuation;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
