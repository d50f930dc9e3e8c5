package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Throwaway full-screen canvas, measured before the MainCanvas singleton exists.
 */
class WidthProbe extends Canvas {

    WidthProbe() {
        // Full-screen, so the measured size is the whole display rather than what a title and
        // soft-key bar leave.
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
    }
}
