package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen painted by MainCanvas. MainCanvas forwards paint, key, pointer, size and visibility
 * events to the current one; the input hooks return true when they used the event.
 */
public abstract class BaseCanvas implements ResultListener {
    private boolean active;

    protected abstract void paint(Graphics g);

    /**
     * What MainCanvas paints: the whole screen.
     */
    protected void paintScreen(Graphics g) {
        // Subclasses can override this to paint around paint(g). Canvas2 adds a title and menu bar
        // this way.
        paint(g);
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Called when another screen replaces this one.
     */
    public void onDestroy() {
        // Cleanup written in onHide also runs when the screen is replaced.
        onHide();
    }

    public void onResize(int width, int height) {
    }

    public boolean onKeyPressed(int keyCode) {
        return false;
    }

    public boolean onKeyReleased(int keyCode) {
        return false;
    }

    public boolean onKeyRepeated(int keyCode) {
        return false;
    }

    public boolean onPointerPressed(int x, int y) {
        return false;
    }

    public boolean onPointerReleased(int x, int y) {
        return false;
    }

    public boolean onPointerDragged(int x, int y) {
        return false;
    }

    /**
     * RenderThread animates the current canvas only while it is active.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public int getScreenWidth() {
        // Cached sizes, so a screen can measure itself before it is shown.
        return MainCanvas.getCachedWidth();
    }

    public int getScreenHeight() {
        return MainCanvas.getCachedHeight();
    }

    public void repaint() {
        // Before MainCanvas exists there is nothing to repaint, so the call does nothing.
        MainCanvas canvas = MainCanvas.getInstance();
        if (canvas != null) {
            canvas.repaintAll();
        }
    }

    public boolean isShown() {
        MainCanvas canvas = MainCanvas.getInstance();
        // Shown means this is MainCanvas's current screen, not just one that has been created.
        return canvas != null && canvas.getCurrentScreen() == this;
    }
}
