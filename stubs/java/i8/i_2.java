// Thin type under the R8 name the code uses for ktor's OutgoingContent.WriteChannelContent
// (ktor-http, served): a body that writes itself into a channel (e = writeTo).
package i8;


public abstract class i_2 extends n8.d_2 {
    public abstract Object e(io.ktor.utils.io.n_2 channel, Object continuation);
}
