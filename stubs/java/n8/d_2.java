// Thin type under the R8 name the code uses for ktor's OutgoingContent (ktor-http, served; sealed,
// so not extended here): a request body.
package n8;

public abstract class d_2 {
}
