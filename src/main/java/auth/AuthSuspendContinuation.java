/*
 * Carries resume state for AuthApi.registerWithEmail. d stores the incoming value in result, sets
 * the top bit of label, and calls registerWithEmail again with null arguments and this object.
 */
package auth;

public final class AuthSuspendContinuation extends j9.c_2 {
    public String l$0;
    public String l$1;
    public String l$2;
    public Object result;
    public int label;
    public final AuthApi owner;

    public AuthSuspendContinuation(AuthApi owner, j9.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object d(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.registerWithEmail(null, null, null, null, this);
    }
}
