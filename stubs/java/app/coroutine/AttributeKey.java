// Stand-in for ktor-client's PLUGIN_INSTALLED_LIST attribute key as DispatchLambda kind 21 uses it.
package app.coroutine;

public final class AttributeKey {
    public static final AttributeKey INSTANCE = new AttributeKey();

    private AttributeKey() {
    }
}
