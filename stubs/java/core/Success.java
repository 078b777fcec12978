// Stand-in for the success result PushUtils.invokeWithCallback hands its callback (R8 name
// core.Success, from a library not identified; no registry serves it under a public name): holds
// the value.
package core;

public final class Success {
    public final Object value;

    public Success(Object value) {
        this.value = value;
    }
}
