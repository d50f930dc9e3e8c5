package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Screen that paints nothing.
 */
final class BlankCanvas extends BaseCanvas {

    protected void paint(Graphics g) {
        // draw nothing
    }
}
