/*
 * Accumulates the bounding box of rectangles passed to include by tracking the minimum and maximum
 * corners. reset returns the box to its empty sentinel state. The getters turn sentinels into 0,
 * so an empty region reports origin 0,0 with width and height 0.
 */
package unnamed;

/** Bounding box of all regions included since the last reset.
*/
public class ClipRegion {
   /**
    * The bounds start at opposite extremes so that the first include sets them from its rectangle.
    */
   private int minX = Integer.MAX_VALUE;
   private int minY = Integer.MAX_VALUE;
   private int maxX = Integer.MIN_VALUE;
   private int maxY = Integer.MIN_VALUE;

   private boolean containsRegion;

   public void reset() {
      minX = Integer.MAX_VALUE;
      minY = Integer.MAX_VALUE;
      maxX = Integer.MIN_VALUE;
      maxY = Integer.MIN_VALUE;
      containsRegion = false;
   }

   public void include(int x, int y, int width, int height) {
      if (x < minX) {
         minX = x;
      }
      if (y < minY) {
         minY = y;
      }
      // Max edges are exclusive (x+width). For example, include(10,20,30,40) then include(0,0,5,5)
      // gives min 0,0 and max 40,60, so width 40 and height 60.
      if (x+width > maxX) {
         maxX = x + width;
      }
      if (y+height > maxY) {
         maxY = y + height;
      }
      
      // Set even when width or height is zero or negative.
      containsRegion = true;
   }

   public boolean isContainsRegion() {
      return containsRegion;
   }

   public int getMinX() {
      if (minX == Integer.MAX_VALUE) {
         return 0;
      }
      return minX;
   }

   public int getMinY() {
      if (minY == Integer.MAX_VALUE) {
         return 0;
      }
      return minY;
   }

   public int getWidth() {
      // Emptiness is judged by the max sentinel alone.
      if (maxX == Integer.MIN_VALUE) {
         return 0;
      }
      return maxX - minX;
   }

   public int getHeight() {
      if (maxY == Integer.MIN_VALUE) {
         return 0;
      }
      return maxY - minY;
   }

   /**
    * Prints the raw sentinel values when nothing has been included.
    */
   public String toString() {
      final StringBuffer sb = new StringBuffer();
      sb.append("ClipReg.");
      sb.append("( ").append(minX).append(", ").append(minY);
      sb.append(", ").append(maxX).append(", ").append(maxY).append(" )");
      sb.append("; containsRegion=").append(containsRegion).append("] ").append(super.toString());
      return sb.toString();
   }
}
