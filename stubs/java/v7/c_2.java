// Stand-in for webview_flutter_android's InstanceManager (R8 name v7.c_2), a Flutter plugin no
// registry serves: created with the finalization listener it reports to.
package v7;

public final class c_2 {
  public final p3.a finalizationListener;

  public c_2(p3.a finalizationListener) {
    this.finalizationListener = finalizationListener;
  }

  /** Whether instance is held by this manager; this stand-in is handed no instances. */
  public boolean containsInstance(Object instance) {
    return false;
  }

  /**
   * Hands the instance held under identifier to callback. This stand-in holds no instances, so the
   * identifier is unknown and it throws, as the plugin does for an unknown identifier.
   */
  public void withInstance(long identifier, kotlin.jvm.functions.Function1 callback) {
    throw new IllegalStateException("No instance with identifier " + identifier);
  }
}
