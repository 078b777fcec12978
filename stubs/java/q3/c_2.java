// Stand-in for the HeyTap OpenID SDK's AIDL interface com.heytap.openid.IOpenID (R8 name q3.c_2),
// which no registry serves. ShareManager.getOpenId casts its service to this type.
package q3;

import android.os.IInterface;

public interface c_2 extends IInterface {
}
