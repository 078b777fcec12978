package explain;

/**
 * The explanation shown over the activity while a runtime permission is requested: messageRes is
 * the string resource of its body text.
 */
public final class PermissionPrompt {
    public final int messageRes;

    public PermissionPrompt(int messageRes) {
        this.messageRes = messageRes;
    }
}
