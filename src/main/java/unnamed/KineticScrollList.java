/*
 * Slides its items into place. restart pushes the content down by the full height, each animate
 * call moves the offset toward 0 and marks the area to repaint, and the paint methods draw
 * everything shifted down by the current offset. The animation ends once the offset reaches 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class KineticScrollList extends ItemListBase {
    private boolean finished;

    private int offset;
    /**
     * Step bounds are in pixels, and a maxStep of -1 means no cap; a durationMillis of -1 turns
     * off the time limit.
     */
    private int minStep = 2;
    private int maxStep = -1;
    private int durationMillis = 1600;
    private long startTime;

    public void animate(long time, ClipRegion clipRegion) {
        super.animate(time, clipRegion);

        if (!finished) {
            int oldY = this.offset;
            int newY = this.computeStep(oldY, 0, time, this.height);

            // The repaint area starts 2 pixels above the new offset and extends past the bottom by
            // the same margin.
            this.viewport.addClipArea(clipRegion, -2, newY - 2,
                    this.viewport.getInnerWidth() + 4, this.viewport.getInnerHeight() - newY + 4);

            this.offset = newY;

            if (newY == 0)
                this.finished = true;
        }
    }

    /**
     * Moves a third of the way, at least minStep, without passing dest, then enforces progress
     * over time. For example, pos 200, range 300 and 1200 ms elapsed give a step to 134, but the
     * time bound of 300 - 225 pulls it to 75. Once durationMillis has passed, it returns dest.
     */
    protected int computeStep(int pos, int dest, long time, int range) {
        boolean down = (pos > 0 || dest > 0);
        int delta = (down) ? Math.max(minStep, pos / 3) : Math.max(minStep, -pos / 3);
        if (maxStep != -1 && delta > maxStep)
            delta = maxStep;

        int newY = ((dest < pos) ? pos - delta : pos + delta);
        if (dest < pos) {
            if (newY < dest) newY = dest;
        } else {
            if (newY > dest) newY = dest;
        }

        if (durationMillis != -1) {
            long elapsed = time - this.startTime;
            if (elapsed > this.durationMillis)
                return dest;
            else {
                int higherY = (int) (range * elapsed / this.durationMillis);
                if (dest < pos) {
                    if (range - higherY < newY) newY = range - higherY;
                } else {
                    if (higherY - range > newY) newY = higherY - range;
                }
            }
        }
        return newY;
    }

    protected void restart() {
        this.offset = this.height;

        this.needsRestart = false;
        this.finished = false;

        this.startTime = System.currentTimeMillis();
    }

    /**
     * Restarts only once a height is known, since restart uses the height as the starting offset.
     */
    public void onShow() {
        super.onShow();
        if (this.height != 0)
            this.restart();
    }

    protected void layout(Widget container, int availWidth, int maxWidth, int availHeight) {
        super.layout(container, availWidth, maxWidth, availHeight);

        if (this.needsRestart)
            this.restart();
    }

    protected void paintItems(ItemGroup2 group, Widget[] items, int x, int y, int paramA, int paramB, int clipx, int clipy, int clipw, int cliph, Graphics g) {
        // While sliding, drawing is clipped first to the group's area and then to the part below
        // the offset.
        boolean scrolling = (this.offset != 0);

        if (scrolling) {
            g.clipRect(x - 1, y - 1, paramB - paramA + 2, this.height + 2);
            int yOfs = this.offset;
            y += this.offset;
            g.clipRect(clipx, y - 2, clipw, this.height - this.offset + 4);

        }

        super.paintItems(group, items, x, y, paramA, paramB, clipx, clipy, clipw, cliph, g);

        if (scrolling)
            g.setClip(clipx, clipy, clipw, cliph);
    }

    public void paintPanel(Widget2 panel, int x, int y, int width, int height, Graphics g) {
        int yOffset = this.offset;
        super.paintPanel(panel, x, y + yOffset, width, height - yOffset, g);
    }

    public void paintScrolled(Decoration skin, int x, int y, int width, int height, Graphics g) {
        int yOfs = this.offset;
        super.paintScrolled(skin, x, y + yOfs, width, height - yOfs, g);
    }

    protected void onSelect(Style Style) {
        super.onSelect(Style);
    }

}
