/*
 * Wraps a WebBridgeHandler so that calls on a dynamic proxy reach the method of the same name on
 * it, and equality and hashing defer to that wrapped object. Each call looks the target method up
 * again by reflection; nothing is cached between calls.
 */
package app.util;

import app.webbridge.WebBridgeHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final WebBridgeHandler delegate;
    
    public ReflectiveInvocationHandler(WebBridgeHandler delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ReflectiveInvocationHandler) {
            // Two handlers are equal when their delegates are equal; any other object is compared
            // directly with the delegate.
            return delegate.equals(((ReflectiveInvocationHandler) obj).delegate);
        }
        return delegate.equals(obj);
    }
    
    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
    
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        WebBridgeHandler target = delegate;
        ClassLoader cl = WebBridgeHandler.class.getClassLoader();
        try {
            // The declaring interface is loaded again by name through WebBridgeHandler's class
            // loader, which can differ from the loader of the proxied interface.
            Class<?> ownerCls = Class.forName(method.getDeclaringClass().getName(), true, cl);
            Class<?>[] paramTypes = method.getParameterTypes();
            // getDeclaredMethod sees only methods declared on that class itself, so an inherited
            // method fails here and reaches the RuntimeException branch.
            Method targetMethod = ownerCls.getDeclaredMethod(method.getName(), paramTypes);
            return targetMethod.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrowing the target exception lets callers see what the delegate threw, not the
            // reflection wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
