package privacy;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Target of the privacy-consent channel handler: the activity whose preferences hold the consent,
 * onRevoked run after consent is revoked, onGranted the setup run after consent is granted.
 */
public final class PrivacyConsentPlugin {
    public final Activity activity;
    public final Function0<Unit> onRevoked;
    public final Function0<Unit> onGranted;

    public PrivacyConsentPlugin(Activity activity, Function0<Unit> onRevoked, Function0<Unit> onGranted) {
        this.activity = activity;
        this.onRevoked = onRevoked;
        this.onGranted = onGranted;
    }
}
