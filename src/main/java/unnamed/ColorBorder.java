package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * This decoration is used as a one-color border for the table to which it is applied.
 * If the set color contains an alpha channel, a translucent rectangle is drawn.
 */
public class ColorBorder extends Decoration {
  protected int color;
  protected boolean hasAlpha;

  /**
   * Creates a single-color border.
   * @param color the border color, which may contain an alpha channel.
   * @param thickness the border size.
   */
  public ColorBorder(int color, int thickness) {
    super(thickness, thickness, thickness, thickness);
    this.color = color;
    // Any nonzero top byte counts as alpha. The test against 255 can never match a value masked to
    // the top byte, so an opaque 0xFF colour also takes the alpha path.
    hasAlpha = (color & 0xFF000000) != 0 && (color & 0xFF000000) != 255;
  }

  public void paint(int x, int y, int width, int height, Graphics g) {
    // drawRect covers width + 1 pixels, so it is decremented to stay inside the box.
    width--;
    height--;
    // Draws one rectangle for each unit of thickness, each inset by 1 more pixel on every side.
    // Example: a thickness of 3 gives insets 0, 2 and 1.
    int thickness = this.y - 1;
    int color = this.color;
    if (hasAlpha) {
      DrawUtil.drawAlphaRect(color, x, y, width, height, g);
      while (thickness > 0) {
        DrawUtil.drawAlphaRect(color, x + thickness, y + thickness,
                width - (thickness << 1), height - (thickness << 1), g);
        thickness--;
      }
    }
    else {
      g.setColor(color);
      g.drawRect(x, y, width, height);
      while (thickness > 0) {
        g.drawRect(x + thickness, y + thickness,
                width - (thickness << 1), height - (thickness << 1));
        thickness--;
      }
    }
  }

  public ColorBorder() {
  }
  
}
