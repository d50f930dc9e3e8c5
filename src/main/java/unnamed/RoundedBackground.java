package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills the area with one colour as a rectangle with rounded corners.
 */
public class RoundedBackground extends Widget2 {
    private final int color;
    private final int arcWidth;
    private final int arcHeight;

    public RoundedBackground(int color, int arcWidth, int arcHeight) {
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public void draw(int x, int y, int width, int height, Graphics g) {
        // The colour is 0xRRGGBB.
        g.setColor(color);
        // As in Graphics.fillRoundRect, the arcs are full corner diameters, not radii.
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
}
