/*
 * Turning the toggle on disables the app's privacy settings; turning it off changes nothing.
 */
package app.crash;

public final class PrivacyToggleListener implements BooleanListener {
    public final ModuleHost host;

    public PrivacyToggleListener(ModuleHost host) {
        this.host = host;
    }

    @Override
    public final void onToggle(boolean enabled) {
        if (enabled) {
            host.app.privacySettings.setEnabled(false);
        }
    }
}
