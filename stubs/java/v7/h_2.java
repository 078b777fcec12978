// Stand-in for webview_flutter_android's Pigeon codec (R8 name v7.h_2), a Flutter plugin no
// registry serves: the message codec of the plugin's Pigeon channels, made for a registrar.
package v7;

import io.flutter.plugin.common.StandardMessageCodec;

public final class h_2 extends StandardMessageCodec {
  public final Object registrar;

  public h_2(Object registrar) {
    this.registrar = registrar;
  }
}
