/*
 * Exposes the companion instance as the interface's shared default value.
 */
package window;

public interface WindowDefaults  {

    WindowDefaultsCompanion defaultValue = WindowDefaultsCompanion.instance;

}
