/*
 * Holds a map of entries plus two static instance slots, one of them volatile. The kind argument
 * does not change construction, because both branches create an empty HashMap.
 */
package app.engine;

import java.util.HashMap;

public final class EngineRegistry {
   public static volatile EngineRegistry instance;
   public static EngineRegistry defaultInstance;
   public final HashMap entries;

   public EngineRegistry(int kind) {
      switch (kind) {
         case 1:
            this.entries = new HashMap();
            return;
         default:
            this.entries = new HashMap();
      }
   }

}
