/*
 * Finds every q8.d_2 implementation on the classpath once, when the class first loads, and keeps
 * them in one static list that all callers share.
 */
package stream;

import d9.j_2;

import java.util.List;
import java.util.ServiceLoader;

public abstract class ServiceRegistry {
    public static final List services;

    static {
        // Using q8.d_2's own class loader means the lookup does not depend on the calling thread's
        // context loader. Turning the loader into a list makes it find every provider here, so a
        // broken provider entry fails during class initialization.
        ServiceLoader load = ServiceLoader.load(q8.d_2.class, q8.d_2.class.getClassLoader());
        services = j_2.f0(load);
    }
}
