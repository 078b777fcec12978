// Stand-in for slf4j's LoggerFactory (served) under another name: hands on to the served logger.
package app.logging;

import java.lang.reflect.Proxy;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(name);
        return (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[]{Logger.class},
                (proxy, method, args) -> method.invoke(logger, args));
    }
}
