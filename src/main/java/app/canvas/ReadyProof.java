/*
 * Value record stating that a document is ready at a given version, with a flag that marks the
 * readiness as inferred.
 */
package app.canvas;

import app.crash.HashMix;

public final class ReadyProof {
   public final DocumentIdentity document;
   public final long version;
   public final boolean inferred;

   public ReadyProof(DocumentIdentity document, long version, boolean inferred) {
      this.document = document;
      this.version = version;
      this.inferred = inferred;
   }

   @Override
   public String toString() {
      return "ReadyProof(document=" + this.document + ", version=" + this.version + ", inferred=" + this.inferred + ")";
   }

   @Override
   public int hashCode() {
      int documentHash = this.document.hashCode() * 31;
      // version is folded into the document hash through HashMix.mix with 31. The inferred flag
      // then adds 1231 for true or 1237 for false, as Boolean.hashCode defines.
      int mixed = HashMix.mix(this.version, documentHash, 31);
      return Boolean.hashCode(this.inferred) + mixed;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ReadyProof) {
            ReadyProof proof = (ReadyProof)other;
            // All three fields must match, so the same document and version with a different
            // inferred flag are unequal.
            if (!this.document.equals(proof.document) || this.version != proof.version || this.inferred != proof.inferred) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
