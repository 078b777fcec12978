// Stand-in for a library session type that DispatchLambda kind 22 closes (the served jars expose
// it under no public name): only close().
package session;

public interface Session {
    void close();
}
