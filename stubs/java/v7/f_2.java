// Stand-in for webview_flutter_android's Pigeon instance-manager host API (R8 name v7.f_2), a
// Flutter plugin no registry serves: it talks to Dart over the given messenger.
package v7;

import io.flutter.plugin.common.BinaryMessenger;

public final class f_2 {
  public final BinaryMessenger messenger;

  public f_2(BinaryMessenger messenger) {
    this.messenger = messenger;
  }
}
