// Stand-in for ktor-client's "create the installed-plugins attribute map" lambda (DispatchLambda
// kind 21): a Function0 making an empty MutableAttributes.
package client;

import attrs.MutableAttributes;
import kotlin.jvm.functions.Function0;

public final class DefaultAttributes implements Function0 {
    public static final DefaultAttributes INSTANCE = new DefaultAttributes();

    @Override
    public Object invoke() {
        return new MutableAttributes();
    }
}
