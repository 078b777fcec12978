/*
 * Value-type path command that starts a stroke at a point with a width; equality and hash cover
 * both fields.
 */
package app.canvas;

public final class MoveSegment extends PathCommand {
   public final InkPoint at;
   public final float width;

   public MoveSegment(InkPoint at, float width) {
      this.at = at;
      this.width = width;
   }

   @Override
   public String toString() {
      return "Move(at=" + this.at + ", width=" + this.width + ")";
   }

   @Override
   public int hashCode() {
      return this.at.hashCode() * 31 + Float.hashCode(this.width);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof MoveSegment) {
            MoveSegment segment = (MoveSegment)other;
            // Float.compare treats two NaN widths as equal and 0.0f and -0.0f as different, which
            // matches Float.hashCode, so equal segments hash alike.
            if (!this.at.equals(segment.at) || Float.compare(this.width, segment.width) != 0) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
