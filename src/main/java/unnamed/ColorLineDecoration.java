/*
 * Draws a horizontal line of the given color and thickness along a widget's bottom edge, picking a
 * translucent or solid drawing path from the color's top byte.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ColorLineDecoration extends Decoration {
  private int color;
  private boolean translucent;

  public ColorLineDecoration(int color, int thickness) {
    // The thickness is stored in the inherited height field, which paint reads as the number of
    // rows.
    super(0, 0, 0, thickness);
    this.color = color;
    translucent = (color & 0xff000000) != 0 && (color & 0xff000000) != 255;
  }

  public void paint(int left, int top, int widgetWidth, int widgetHeight, Graphics g) {
    // Bottom line first, then the lines above it.
    int lineY = top + widgetHeight - 1;
    int right = left + widgetWidth - 1;
    // Rows above the bottom one; for example thickness 3 draws lineY, then lineY-2, then lineY-1.
    int thickness = height - 1;
    int color = this.color;
    if (translucent) {
      DrawUtil.drawTranslucentLine(color, left, lineY, right, lineY, g);
      while (thickness > 0) {
        DrawUtil.drawTranslucentLine(color, left, lineY - thickness, right, lineY - thickness, g);
        thickness--;
      }
    } else {
      g.setColor(color);
      g.drawLine(left, lineY, right, lineY);
      while (thickness > 0) {
        g.drawLine(left, lineY - thickness, right, lineY - thickness);
        thickness--;
      }
    }
  }

  public ColorLineDecoration() {
  }
}
