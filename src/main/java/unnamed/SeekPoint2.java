/*
 * Immutable time and position pair with value equality, used as a seek target.
 */
package unnamed;

public final class SeekPoint2 {
   public static final SeekPoint2 START = new SeekPoint2(0L, 0L);
   public final long timeUs;
   public final long position;


   public SeekPoint2(long timeUs, long position) {
      this.timeUs = timeUs;
      this.position = position;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && SeekPoint2.class == other.getClass()) {
         SeekPoint2 point = (SeekPoint2)other;
         if(this.timeUs != point.timeUs || this.position != point.position) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Each long is cut to its low 32 bits, and equal points always give equal hashes. Example:
      // time 5 and position 7 give 5 * 31 + 7 = 162.
      int time = (int)this.timeUs;
      return time * 31 + (int)this.position;
   }

   @Override
   public final String toString() {
      // Produces, for example, "[timeUs=5, position=7]".
      StringBuilder builder = new StringBuilder("[timeUs=");
      builder.append(this.timeUs).append(", position=");
      return builder.append(this.position).append("]").toString();
   }
}
