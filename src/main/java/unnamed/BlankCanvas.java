package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Screen that paints nothing.
 */
final class BlankCanvas extends ContainerScreen {

    protected void paint(Graphics g) {
        // draw nothing
    }
}
