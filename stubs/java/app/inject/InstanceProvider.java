// Stand-in for a library provider interface under the name the code gives it (no served library has
// a public type that fits): hands out the instance it provides.
package app.inject;

public interface InstanceProvider {
    Object get();
}
