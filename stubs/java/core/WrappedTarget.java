// Stand-in for the wrapper PushUtils.invokeWithCallback builds around its target (R8 name
// core.WrappedTarget, from a library not identified; no registry serves it under a public name):
// holds the target.
package core;

import compress.CompressTarget;

public final class WrappedTarget {
    public final CompressTarget target;

    public WrappedTarget(CompressTarget target) {
        this.target = target;
    }
}
