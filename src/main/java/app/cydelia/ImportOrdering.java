package app.cydelia;

import java.util.Comparator;

/**
 * Orders pending imports. Kind 0 puts the newest first (larger createdAt first), keeping the
 * relative order of imports created at the same time.
 */
public final class ImportOrdering implements Comparator<Object> {
   public final int kind;

   public ImportOrdering(int kind) {
      this.kind = kind;
   }

   @Override
   public int compare(Object first, Object second) {
      return Long.compare(((PendingImport) second).createdAt, ((PendingImport) first).createdAt);
   }
}
