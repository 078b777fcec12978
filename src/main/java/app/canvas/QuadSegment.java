/*
 * Value-type path command for a quadratic segment that runs through a control point to an end
 * point at a given width.
 */
package app.canvas;

public final class QuadSegment extends PathCommand {
   public final InkPoint control;
   public final InkPoint to;
   public final float width;

   public QuadSegment(InkPoint control, InkPoint to, float width) {
      this.control = control;
      this.to = to;
      this.width = width;
   }

   @Override
   public String toString() {
      return "Quad(ctrl=" + this.control + ", to=" + this.to + ", width=" + this.width + ")";
   }

   @Override
   public int hashCode() {
      // Combines the three hashes in field order. Control hash 1, end hash 2 and width hash 3 give
      // (31 + 2)*31 + 3 = 1026.
      return (this.control.hashCode() * 31 + this.to.hashCode()) * 31 + Float.hashCode(this.width);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof QuadSegment) {
            QuadSegment segment = (QuadSegment)other;
            // Widths are compared with Float.compare, so NaN equals NaN and 0.0f differs from
            // -0.0f, in line with Float.hashCode.
            if (!this.control.equals(segment.control) || !this.to.equals(segment.to) || Float.compare(this.width, segment.width) != 0) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
