package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that forwards painting and input to the CodeTable host.
 */
class CanvasBridge extends Canvas {
    private final CodeTable host;

    public CanvasBridge(CodeTable host) {
        this.host = host;
        setFullScreenMode(true);
    }

    public void showNotify() {
        // Full-screen mode is reapplied each time the canvas is shown.
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
        host.paint(g);
    }

    protected void keyPressed(int i) {
        host.keyPressed(i);
    }

    protected void keyReleased(int i) {
        host.keyReleased(i);
    }

    protected void keyRepeated(int i) {
        host.keyRepeated(i);
    }

    protected void pointerDragged(int x, int y) {
        host.pointerDragged(x, y);
    }

    protected void pointerPressed(int x, int y) {
        host.pointerPressed(x, y);
    }

    /**
     * A release is forwarded as a press, so the host receives a second press event.
     */
    protected void pointerReleased(int x, int y) {
        host.pointerPressed(x, y);
    }
}
