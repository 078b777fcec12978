// Stand-in for kotlin.Result.Failure under its R8 name (kotlin-stdlib is served; its Failure is final):
// the failure a caught Throwable becomes.
package c9;

import java.io.Serializable;

public final class f_2 implements Serializable {
    public final Throwable a;

    public f_2(Throwable exception) {
        this.a = exception;
    }
}
