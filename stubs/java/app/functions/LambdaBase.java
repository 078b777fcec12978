// Stand-in for kotlin.jvm.internal.Lambda under another name.
package app.functions;

@SuppressWarnings("rawtypes")
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}
