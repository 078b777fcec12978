// Stand-in for the HeyTap OpenID SDK's IOpenID proxy (R8 name q3.a), which no registry serves:
// b is the remote binder that ShareManager.getOpenId transacts with.
package q3;

import android.os.IBinder;

public final class a implements c_2 {
  public final IBinder b;

  public a(IBinder b) {
    this.b = b;
  }

  @Override
  public IBinder asBinder() {
    return b;
  }
}
