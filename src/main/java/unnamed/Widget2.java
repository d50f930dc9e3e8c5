/*
 * Base for parts that paint into a Widget; paint adds the area to the clip region only when the
 * part is visible, and isVisible is false unless a subclass overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget2 {
    public int state;
    public transient Widget parent;

    public Widget2() {
        state = 0;
    }

    public void setParent(Widget widget) {
        parent = widget;
    }

    public void paint(Canvas2 canvas2, Widget widget, long millis, ClipRegion clip1) {
        if (isVisible()) {
            drawArea(clip1, canvas2, widget, 0, 0, 0, 0);
        }
    }

    /**
     * With a widget, the rectangle starts at left, top and is one pixel wider and taller than the
     * remaining inner size, so innerWidth 100 with zero insets gives width 101; without a widget,
     * the whole screen is included.
     */
    protected void drawArea(ClipRegion region, Canvas2 canvas2, Widget widget, int left, int right, int top, int bottom) {
        if (widget != null) {
            widget.addClipArea(region, left, top, (widget.innerWidth - left) + right + 1, (widget.innerHeight - top) + bottom + 1);
        } else {
            region.include(0, 0, canvas2.getScreenWidth(), canvas2.getScreenHeight());
        }
    }

    public boolean isVisible() {
        return false;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
    }

    public void onEvent(Style style) {
    }

    public abstract void draw(int i, int i2, int i3, int i4, Graphics graphics);
}
