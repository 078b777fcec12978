// Stand-in for webview_flutter_android's InstanceManager (R8 name v7.c_2), a Flutter plugin no
// registry serves: created with the finalization listener it reports to.
package v7;

public final class c_2 {
  public final p3.a finalizationListener;

  public c_2(p3.a finalizationListener) {
    this.finalizationListener = finalizationListener;
  }
}
