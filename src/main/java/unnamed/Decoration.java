/*
 * Abstract base for visuals painted around a widget, holding an offset and size that subclasses
 * read in paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for various visual decorations.
 */
public abstract class Decoration {
  protected int x;
  protected int y;
  protected int width;
  protected int height;

  public abstract void paint(int left, int top, int widgetWidth, int widgetHeight, Graphics g);

  public Decoration(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  /**
   * Adds area to the clip region only when isFilled is true: the root's inner box when there is a
   * root, otherwise the whole screen. The base isFilled returns false, so by default nothing is
   * added.
   */
  public void renderTo(Canvas2 canvas, Widget root, long timerTicks, ClipRegion region) {
    if (isFilled()) {
      if (root != null) {
        root.addFocusClip(null, this, region, 0, 0, root.innerWidth, root.innerHeight);
      } else {
        region.include(0, 0, canvas.getScreenWidth(), canvas.getScreenHeight());
      }
    }
  }

  public boolean isFilled() {
    return false;
  }

  public void onShow() {
  }

  public void onHide() {
  }

  public Decoration() {
  }
}
