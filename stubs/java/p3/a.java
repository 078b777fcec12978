// Stand-in for webview_flutter_android's instance finalization listener (R8 name p3.a), a Flutter
// plugin no registry serves: it reports finalized instances through the instance-manager API.
package p3;

public final class a {
  public final v7.f_2 api;

  public a(v7.f_2 api) {
    this.api = api;
  }
}
