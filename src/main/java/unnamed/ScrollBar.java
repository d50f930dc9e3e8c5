/*
 * Draws a vertical scroll thumb whose position and length are proportional to the visible part of
 * a longer content, and turns presses on the track into page scrolls or direct jumps. fling
 * recomputes the thumb from the current scroll and records the sizes that the pointer handlers
 * read later, so it must run before those handlers act. onKeyUp decides whether a press belongs to
 * the bar, and only after that do onKeyDown and acceptsPointer scroll the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollBar extends Widget {
    protected int color;
    protected Painter trackPainter;
    protected boolean keepVisible = true;
    protected int offset;
    protected int thumbHeight;
    protected int minThumbSize = 1;
    protected int height;
    protected boolean scrollable;
    protected boolean pressed;
    private int visibleSize;
    private int totalSize;
    private boolean dragged;
    protected boolean pointerInside;

    public ScrollBar() {
    }

    public ScrollBar(Style style) {
        super(style);
    }

    /**
     * Scroll values are zero or negative as the content moves up. Example: visible 100, total 400
     * and scroll -200 give offset 200*100/400 = 50 and thumb 100*100/400 = 25. The method returns
     * 0 without touching the thumb when everything fits or total is 0, which also avoids dividing
     * by zero.
     */
    public int fling(int hint, int visible, int total, int scroll, int scrollToEnd, int scrollToStart, int lastScroll, int length) {
        this.totalSize = total;
        this.visibleSize = visible;
        if (visible >= total || total == 0) {
            this.scrollable = false;
            return 0;
        }
        int oldOffset = this.offset;
        int oldHeight = this.thumbHeight;
        this.scrollable = true;
        this.height = visible;
        int offs = (-scroll) * visible / total;
        int height = (visible * visible) / total;
        // A positive scroll means the content is pulled past its start. With scroll 40 the offset
        // is -10, so the thumb shrinks to 15 and sits at 0.
        if (offs < 0) {
            height += offs;
            offs = 0;
        }
        this.offset = offs;
        if (!this.visible || this.height != this.measuredHeight) {
            layoutSelf(hint, hint, visible);
        }
        this.measuredHeight = this.height;
        // The thumb is kept at least minThumbSize long, so a very large total still leaves a
        // visible thumb.
        if (height < this.minThumbSize) {
            height = this.minThumbSize;
        } else if (height < 0) {
            height = 0;
        }
        this.thumbHeight = height;
        return this.measuredWidth;
    }

    public void reset() {
    }

    protected void layoutChildren(int hint, int contentExtent, int availableInline) {
        if (this.trackPainter != null) {
            // contentHeight holds the thumb's width here, taken from the track painter or 2 by
            // default. contentTextHeight holds the usable track length.
            this.contentHeight = this.trackPainter.resolve(contentExtent);
        } else {
            this.contentHeight = 2;
        }
        this.contentTextHeight = this.height - (this.paddingTop + this.paddingBottom + this.marginTop + this.marginBottom + this.getBorderLeft() + this.getBorderRight());
    }

    public void paint(int top, int bottom, int margin, int border, Graphics g) {
        // Nothing is painted while the content fits.
        if (!this.scrollable) {
        } else {
            super.paint(top, bottom, margin, border, g);
        }
    }

    protected void paintContents(int x, int y, int width, int height, Graphics g) {
        boolean clipped = false;
        int clipLeft = 0;
        int clipTop = 0;
        int clipWidth = 0;
        int clipHeight = 0;
        // A thumb that runs past the track, for example offset 80 plus 25 on a track of 90, is
        // clipped to the track, and the old clip is restored after drawing.
        if (this.offset + this.thumbHeight > this.contentTextHeight) {
            clipped = true;
            clipLeft = g.getClipX();
            clipTop = g.getClipY();
            clipWidth = g.getClipWidth();
            clipHeight = g.getClipHeight();
            g.clipRect(clipLeft, y, clipWidth, this.contentTextHeight);
        }
        g.setColor(this.color);
        g.fillRect(x, y + this.offset, this.contentHeight, this.thumbHeight);
        if (!clipped) return;
        g.setClip(clipLeft, clipTop, clipWidth, clipHeight);
    }

    protected String getTypeName() {
        return "scrollbar";
    }

    public void applyStyle(Style style) {
        super.applyStyle(style);
        // Style keys 119 and 120 set the track painter and the thumb colour. A missing value keeps
        // the current one.
        Painter painter = (Painter) style.getValue(119);
        if (painter != null) {
            this.trackPainter = painter;
        }
        Integer i = style.getInteger(120);
        if (i != null) {
            this.color = i.intValue();
        }
    }

    protected boolean onKeyUp(int localX, int localY) {
        this.pointerInside = false;
        // Accepts a press only while the content overflows and y lies within the visible span. x
        // may be up to one bar width left of the bar when keepVisible is set or the bar is not
        // scrollable.
        if (this.totalSize > this.visibleSize && localY >= 0 && localY <= this.visibleSize && (localX >= 0 || (this.keepVisible || !this.scrollable) && localX >= - this.measuredWidth)) {
            this.pointerInside = true;
            return true;
        }
        return false;
    }

    protected boolean onKeyDown(int localX, int localY) {
        if (this.totalSize <= this.visibleSize) {
            return false;
        }
        if (!this.pointerInside) return false;
        // Once a press has moved the view directly, later calls are consumed without paging.
        if (this.dragged) {
            return true;
        }
        int dy = 0;
        // A press above the thumb scrolls half a page one way and a press below it scrolls half a
        // page the other way. A press on the thumb does nothing here.
        if (localY < this.offset) {
            dy = this.screen.pageSize / 2;
        } else if (localY > this.offset + this.thumbHeight) {
            dy = - (this.screen.pageSize / 2);
        }
        if (dy != 0) {
            this.screen.scrollBy(dy);
            return true;
        }
        return false;
    }

    protected boolean acceptsPointer(int localX, int localY) {
        this.dragged = false;
        if (this.totalSize <= this.visibleSize) {
            return false;
        }
        if (!this.pointerInside) return false;
        // Maps the press to a scroll position and clamps it. Example: with visible 100 and total
        // 400, y 50 gives 200, while y 90 gives 360, which is clamped to 300.
        int pos = localY * this.totalSize / this.visibleSize;
        if (pos < 0) {
            pos = 0;
        } else if (pos > this.totalSize - this.visibleSize) {
            pos = this.totalSize - this.visibleSize;
        }
        this.screen.scroll(- pos, false);
        this.dragged = true;
        return true;
    }
}
