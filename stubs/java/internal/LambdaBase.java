// Stand-in for Kotlin's lambda base class (kotlin.jvm.internal.Lambda) under the name the code
// extends; hands on to the Kotlin standard library.
package internal;

import kotlin.jvm.internal.Lambda;

public abstract class LambdaBase<R> extends Lambda<R> {
    protected LambdaBase(int arity) {
        super(arity);
    }
}
