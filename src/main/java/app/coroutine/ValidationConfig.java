/*
 * Validation settings: validators and callbacks lists that both start empty, and an enabled flag
 * that starts true.
 */
package app.coroutine;

import java.util.ArrayList;

public final class ValidationConfig {
   public final ArrayList validators = new ArrayList();
   public final ArrayList callbacks = new ArrayList();
   public boolean enabled = true;
}
