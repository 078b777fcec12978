// Stand-in for the target type that PushUtils.invokeWithCallback wraps (R8 name
// compress.CompressTarget, from a library not identified; no registry serves it under a public
// name). Only carried through: no member of it is called.
package compress;

public class CompressTarget {
}
