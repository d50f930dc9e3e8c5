package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Throwaway full-screen canvas, measured before the MainCanvas singleton exists.
 */
class HeightProbe extends Canvas {

    HeightProbe() {
        // Full-screen mode, so the height it reports is that of a full-screen canvas.
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
    }
}
