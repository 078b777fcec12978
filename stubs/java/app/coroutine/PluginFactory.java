// Stand-in for the R8-merged setup lambdas of ktor-client's plugins (createClientPlugin's body for
// BodyProgress, HttpRedirect and RequestLifecycle, chosen by kind; ktor 3, served, installs those
// plugins itself). The app's copies only build one per plugin; nothing invokes them.
package app.coroutine;

public final class PluginFactory {
    public final int kind;

    public PluginFactory(int kind) {
        this.kind = kind;
    }
}
