// Thin interface under the R8 name the code uses for ktor's HttpClientEngineContainer (ktor-client-
// core, served): the service type the engine containers are loaded as.
package q8;

public interface d_2 extends io.ktor.client.HttpClientEngineContainer {
}
