// Stand-in for the Flutter embedding class MethodCall, used to run the app's native side
// without the Flutter engine.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
  public final String method;
  public final Object arguments;
  /** arguments under its R8 name. */
  public final Object b;

  public MethodCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
    this.b = arguments;
  }

  @SuppressWarnings("unchecked")
  public <T> T arguments() {
    return (T) arguments;
  }

  @SuppressWarnings("unchecked")
  public <T> T argument(String key) {
    if (arguments == null) {
      return null;
    }
    return (T) asMap().get(key);
  }

  public boolean hasArgument(String key) {
    if (arguments == null) {
      return false;
    }
    return asMap().containsKey(key);
  }

  private Map<?, ?> asMap() {
    if (arguments instanceof Map) {
      return (Map<?, ?>) arguments;
    }
    throw new ClassCastException("MethodCall arguments are not a Map: " + arguments.getClass());
  }
}
