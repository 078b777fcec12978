// Stand-in for share_plus's ShareSuccessManager (a Flutter plugin no registry serves), held in the
// code as sharing.ImagePickResult: a is the pending reply, b marks that it has been answered.
package sharing;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImagePickResult {
  public MethodChannel.Result a;
  public final AtomicBoolean b = new AtomicBoolean(true);
}
