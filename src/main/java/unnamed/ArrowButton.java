/*
 * Draws an arrow as a filled triangle, in a colour read from a style. The style is applied in the
 * constructor and again on each onEvent call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A filled triangle pointing up (direction 0) or down (direction 1), in the style's text colour.
 */
public class ArrowButton extends Widget2 {

    private int direction;
    private int color;

    public ArrowButton(Style style, int direction) {
        this.direction = direction;
        onEvent(style);
    }

    public void onEvent(Style style) {
        // A null style keeps the previous colour, which is 0 (black) if no style was ever given.
        if (style != null) {
            color = style.getTextColor();
        }
    }

    public void draw(int x, int y, int w, int h, Graphics g) {
        g.setColor(color);
        if (direction == 0) {
            // The apex is at the top centre and the base runs along the bottom row. The -1 keeps
            // the triangle inside the w by h box; for example, w=10 and h=6 at the origin give
            // (5,0), (0,5) and (9,5).
            g.fillTriangle(x + w / 2, y, x, y + h - 1, x + w - 1, y + h - 1);
        } else {
            g.fillTriangle(x, y, x + w - 1, y, x + w / 2, y + h - 1);
        }
    }
}
