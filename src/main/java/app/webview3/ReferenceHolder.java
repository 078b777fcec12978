/*
 * Holds a ShareManager delegate. Every value of kind, including any outside 1 to 6, takes an
 * identical branch, so kind never changes what is stored.
 */
package app.webview3;

import sharing.ShareManager;

public final class ReferenceHolder {
   public final ShareManager delegate;

   public ReferenceHolder(ShareManager delegate, int kind) {
      switch (kind) {
         case 1:
            // getClass() throws NullPointerException for a null delegate, so a constructed holder
            // never stores null.
            delegate.getClass();
            this.delegate = delegate;
            break;
         case 2:
            delegate.getClass();
            this.delegate = delegate;
            break;
         case 3:
            delegate.getClass();
            this.delegate = delegate;
            break;
         case 4:
            delegate.getClass();
            this.delegate = delegate;
            break;
         case 5:
            delegate.getClass();
            this.delegate = delegate;
            break;
         case 6:
            delegate.getClass();
            this.delegate = delegate;
            break;
         default:
            delegate.getClass();
            this.delegate = delegate;
      }
   }
}
