package app.cydelia;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Predicates over PendingImport. Kind 1 keeps imports whose staged file is still on disk.
 */
public final class ImportFilter implements Function1 {
   public final int kind;

   public ImportFilter(int kind) {
      this.kind = kind;
   }

   @Override
   public Object invoke(Object item) {
      PendingImport pendingImport = (PendingImport) item;
      return new File(pendingImport.localPath).isFile();
   }
}
