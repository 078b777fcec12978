/*
 * Keeps the signed-in state in three process-wide state flows (loggedIn, token, user) and fills
 * them from a ShareManager store. The flows are filled once, lazily, the first time the token is
 * read. restoreSession creates the store, copies the saved token and login data only when both are
 * present, then reads the refresh threshold in days, and finally sets loaded so later calls do
 * nothing. clearSession erases the stored token and login data through that same store and resets
 * all three flows. store stays null until restoreSession runs.
 */
package auth;

import android.util.Log;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import sharing.ShareManager;

public abstract class AuthSession {

    public static final MutableStateFlow loggedIn = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final MutableStateFlow token = StateFlowKt.MutableStateFlow(null);
    public static final MutableStateFlow user = StateFlowKt.MutableStateFlow(null);

    /**
     * Set only after both load attempts finish, even when they threw, so a failed restore is not
     * retried on later reads.
     */
    public static boolean loaded;
    public static ShareManager store;
    /**
     * Stays 30 unless restoreSession finds a stored threshold, which then replaces it.
     */
    public static int refreshThresholdDays = 30;

    public static String getToken() {
        // The first read triggers the restore, so callers get the persisted token without calling
        // restoreSession themselves.
        if (!loaded) {
            restoreSession();
        }
        return (String) token.getValue();
    }

    /** The token, as the call bodies that read it by this name ask for it (see getToken). */
    public static String token() {
        return getToken();
    }

    public static void restoreSession() {
        if (!loaded) {
            ShareManager persistence = new ShareManager(5);
            // Assigned before any load, so clearSession can reach the store even if the loads
            // below throw.
            store = persistence;
            try {
                String loadedToken = persistence.loadAccessToken();
                Object loadedUser = persistence.loadLoginData();
                // Both values must load; a token without login data, or the reverse, leaves the
                // flows at their logged-out defaults. Any exception here is swallowed and the
                // session stays logged out.
                if (loadedToken != null && loadedUser != null) {
                    token.setValue(loadedToken);
                    user.setValue(loadedUser);
                    loggedIn.setValue(true);
                }
            } catch (Exception e) {
            }

            // Uses a separate try, so a failed session load does not stop the threshold from
            // loading.
            try {
                ShareManager currentStore = store;
                if (currentStore != null) {
                    Integer loadedThreshold = currentStore.loadRefreshThreshold();
                    if (loadedThreshold != null) {
                        refreshThresholdDays = loadedThreshold;
                        Log.i("YXarcCore", "AuthService: 从存储加载token刷新阈值: " + loadedThreshold + "天");
                    } else {
                        Log.i("YXarcCore", "AuthService: 使用默认token刷新阈值: " + refreshThresholdDays + "天");
                    }
                }
            } catch (Exception e) {
                Log.i("YXarcCore", "AuthService: 加载token刷新阈值失败，使用默认值: " + refreshThresholdDays + "天");
            }

            loaded = true;
        }
    }

    public static void clearSession() {
        ShareManager currentStore = store;
        if (currentStore != null) {
            currentStore.clearAccessToken();
            currentStore.clearLoginData();
        }
        // The flows are reset even when store is null, which happens when restoreSession never
        // ran.
        token.setValue(null);
        user.setValue(null);
        loggedIn.setValue(false);
    }
}
