package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Drawing helpers for colours with an alpha channel.
 */
public final class DrawUtil {

  private DrawUtil() {
  }

  /**
   * The colour with every RGB bit flipped, for text over a filled caret.
   */
  public static int invertColor(int rgb) {
    // XOR touches only the low 24 bits, so the alpha byte is kept. For example, 0x80FF0000 becomes
    // 0x8000FFFF.
    return 0xFFFFFF ^ rgb;
  }

  /**
   * Outlines a rectangle covering width + 1 by height + 1 pixels, as drawRect does, in a colour
   * that may be translucent.
   */
  public static void drawAlphaRect(int argb, int x, int y, int width, int height, Graphics g) {
    drawTranslucentLine(argb, x, y, x + width, y, g);
    drawTranslucentLine(argb, x, y + height, x + width, y + height, g);
    // The sides start at y + 1 and are height - 1 long, so no corner pixel is drawn twice and
    // blended twice. With height 3, the sides cover y+1 and y+2.
    drawColumn(argb, x, y + 1, height - 1, g);
    drawColumn(argb, x + width, y + 1, height - 1, g);
  }

  /**
   * Draws a horizontal line from x1 to x2 in a colour that may be translucent.
   */
  public static void drawTranslucentLine(int argb, int x1, int y1, int x2, int y2, Graphics g) {
    // Swapping keeps the length positive. y2 is ignored, so the line is always horizontal at y1.
    if (x2 < x1) {
      int t = x1;
      x1 = x2;
      x2 = t;
    }
    int length = x2 - x1 + 1;
    int[] row = new int[length];
    for (int i = 0; i < length; i++) {
      row[i] = argb;
    }
    // processAlpha is true, so the row is blended rather than overwriting what is below it.
    g.drawRGB(row, 0, length, x1, y1, length, 1, true);
  }

  private static void drawColumn(int argb, int x, int y, int length, Graphics g) {
    // A height of 0 or 1 leaves no side pixels between the top and bottom lines.
    if (length <= 0) {
      return;
    }
    int[] column = new int[length];
    for (int i = 0; i < length; i++) {
      column[i] = argb;
    }
    g.drawRGB(column, 0, 1, x, y, 1, length, true);
  }
}
