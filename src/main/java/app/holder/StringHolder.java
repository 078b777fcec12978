/*
 * Mutable box around a single string field, null until assigned.
 */
package app.holder;

public final class StringHolder {
  public String value;
}
