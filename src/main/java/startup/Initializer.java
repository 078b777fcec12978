package startup;

import session.ConsumerSession;

/**
 * The initialization that runs once privacy consent is given, before the stored session is
 * restored: the account host store that the account calls read is initialized.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void initialize() {
        ConsumerSession.initialize();
    }
}
