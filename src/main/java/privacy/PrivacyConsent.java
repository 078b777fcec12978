package privacy;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The user's privacy consent, kept as "consent_state" in the gaganote_privacy preferences (written
 * by the privacy-consent channel), and the work to run once it is granted.
 */
public final class PrivacyConsent {
    /** Run, in order, each time consent is granted through the channel. */
    public static final CopyOnWriteArrayList<Function0<Unit>> grantedListeners = new CopyOnWriteArrayList<>();

    private PrivacyConsent() {
    }

    /** The stored consent state; UNKNOWN when none (or an unknown value) is stored. */
    public static State readState(Context context) {
        String stored = context.getApplicationContext().getSharedPreferences("gaganote_privacy", 0)
                .getString("consent_state", null);
        for (State state : State.values()) {
            if (state.value.equals(stored)) {
                return state;
            }
        }
        return State.UNKNOWN;
    }

    public enum State {
        GRANTED("granted"),
        REVOKED("revoked"),
        UNKNOWN("unknown");

        /** The text stored in the preferences and sent to the Dart side. */
        public final String value;

        State(String value) {
            this.value = value;
        }
    }
}
