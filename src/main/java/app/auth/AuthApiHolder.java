/*
 * Exposes AuthApiSetup.INSTANCE through the interface constant api.
 */
package app.auth;

public interface AuthApiHolder {
    public static final AuthApiSetup api = AuthApiSetup.INSTANCE;
}
