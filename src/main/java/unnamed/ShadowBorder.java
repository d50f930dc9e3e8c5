package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border of rounded rectangles in one colour, one for each pixel of width.
 */
public class ShadowBorder extends Decoration {
  private final int color;
  private final int arcWidth;
  private final int arcHeight;

  public ShadowBorder(int color, int width, int arcWidth, int arcHeight) {
    // The same width is passed for all four sides.
    super(width, width, width, width);
    this.color = color;
    this.arcWidth = arcWidth;
    this.arcHeight = arcHeight;
  }

  public void paint(int left, int top, int widgetWidth, int widgetHeight, Graphics g) {
    g.setColor(color);
    for (int i = 0; i < x; i++) {
      // Each pass steps one pixel in on every side, so width and height shrink by 2 per pass. The
      // -1 keeps the outline inside the widget, because drawRoundRect covers width + 1 pixels.
      g.drawRoundRect(left + i, top + i, widgetWidth - 1 - (i << 1), widgetHeight - 1 - (i << 1), arcWidth, arcHeight);
    }
  }
}
