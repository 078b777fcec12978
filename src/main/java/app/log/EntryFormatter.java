/*
 * Kotlin function object that AppLogger uses to render a map entry as key=value, such as a=1,
 * through the shared FORMATTER instance.
 */
package app.log;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class EntryFormatter extends Lambda implements Function1 {
  public static final EntryFormatter FORMATTER = new EntryFormatter(1);

  public EntryFormatter(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(Object p1) {
    Map.Entry entry;
    Object key;
    Object value;
    entry = (Map.Entry) p1;
    entry.getClass();
    key = entry.getKey();
    value = entry.getValue();
    // A null key or value prints as "null".
    return key + "=" + value;
  }
}
