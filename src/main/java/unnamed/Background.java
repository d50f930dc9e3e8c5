/*
 * Fills a rectangle with a colour that is read from the MappedValue once, when the object is
 * built, and then kept as an int.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills the area with one colour.
 */
public class Background extends Widget2 {
    private final int color;

    public Background(MappedValue color) {
        this.color = color.getColor();
    }

    public void draw(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
}
