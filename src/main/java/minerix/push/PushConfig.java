package minerix.push;

import android.app.Application;

/**
 * Settings of Minerix push: the application and the messaging provider (0 auto-detect, 1 FCM,
 * 2 HMS).
 */
public final class PushConfig {
    public Application application;
    public int provider;

    public PushConfig() {
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }
}
