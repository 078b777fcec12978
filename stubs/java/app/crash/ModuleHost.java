// Stand-in for a module of the bundled analytics SDK (Minerix, Countly-like), which no registry
// serves: the SDK instance it belongs to, whose privacy settings can be switched.
package app.crash;

public final class ModuleHost {
    public static final class PrivacySettings {
        public volatile boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class App {
        public final PrivacySettings privacySettings = new PrivacySettings();
    }

    public final App app = new App();
}
