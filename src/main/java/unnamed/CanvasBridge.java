/*
 * Adapts a MIDP Canvas to MainCanvas: full-screen mode is requested at construction and again on
 * every showNotify, and each paint, key and pointer callback is passed unchanged to the host, so
 * drawing and input handling happen in MainCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that forwards painting and input to the MainCanvas host.
 */
class CanvasBridge extends Canvas {
    /**
     * Receives every forwarded callback; assigned once in the constructor and never replaced.
     */
    private final MainCanvas host;

    public CanvasBridge(MainCanvas host) {
        this.host = host;
        setFullScreenMode(true);
    }

    public void showNotify() {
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

    protected void pointerReleased(int x, int y) {
        host.pointerReleased(x, y);
    }
}
