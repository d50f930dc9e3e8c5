package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * View that lays out and paints the children of an ItemGroup2 in place of the group itself. By
 * default the children are stacked top to bottom; the content can be scrolled sideways.
 */
public class ItemListBase extends BaseElement {

    /**
     * Space between two children, the inner spacing of the style.
     */
    protected int gap;
    protected int totalWidth;
    protected int layoutFlags;
    protected boolean clipContent = true;
    protected boolean focusable;
    protected boolean cyclic;
    protected boolean needsRestart = true;
    protected Widget selectedItem;
    /**
     * The container this view lays out.
     */
    protected Widget viewport;
    private int xOffset;
    private int targetXOffset;

    protected void attach(Widget owner, int availWidth, int maxWidth, int availHeight) {
        // Set before super.attach, so the container is already in place while the base class
        // attaches.
        viewport = owner;
        super.attach(owner, availWidth, maxWidth, availHeight);
    }

    protected void refreshState(Style style) {
        super.refreshState(style);
        gap = style.getInnerSpacing(0);
    }

    /**
     * Stacks the shown children top to bottom, each at x 0. Width is the widest child. Height is
     * the sum of the child heights with one gap between neighbours: heights 20 and 30 with gap 4
     * give offsets 0 and 24 and a height of 54. With no shown child the size is 0 by 0.
     */
    protected void layout(Widget container, int availWidth, int maxWidth, int availHeight) {
        ItemGroup2 group = (ItemGroup2) container;
        Widget[] items = group.getItems();
        int focusIndex = group.getSelectedIndex();
        int y = 0;
        int w = 0;
        int shown = 0;
        for (int i = 0; i < items.length; i++) {
            Widget item = items[i];
            if (item.hidden) {
                continue;
            }
            shown++;
            // Every child is measured against maxWidth for both widths, not availWidth.
            int itemHeight = item.measureHeight(maxWidth, maxWidth, availHeight);
            item.offsetX = 0;
            item.offsetY = y;
            if (item.measuredWidth > w) {
                w = item.measuredWidth;
            }
            y += itemHeight + gap;
            // selectedItem changes only when the focus index names a shown child; otherwise it
            // keeps its last value.
            if (i == focusIndex) {
                selectedItem = item;
            }
        }
        if (shown > 0) {
            // Drops the gap added after the last shown child.
            y -= gap;
        }
        this.width = w;
        this.height = y;
        this.totalWidth = w;
    }

    protected void paintItem(Widget container, int x, int y, int leftBorder, int rightBorder, Graphics g) {
        ItemGroup2 group = (ItemGroup2) container;
        paintItems(group, group.getItems(), x, y, leftBorder, rightBorder, g.getClipX(), g.getClipY(),
                g.getClipWidth(), g.getClipHeight(), g);
    }

    /**
     * Paints each shown child at its offset, moved by the sideways scroll.
     */
    protected void paintItems(ItemGroup2 group, Widget[] items, int x, int y, int leftBorder, int rightBorder,
                              int clipX, int clipY, int clipW, int clipH, Graphics g) {
        x += xOffset;
        for (int i = 0; i < items.length; i++) {
            Widget item = items[i];
            if (item.hidden) {
                continue;
            }
            int itemX = x + item.offsetX;
            item.paint(itemX, y + item.offsetY, itemX, itemX + item.measuredWidth, g);
        }
    }

    /**
     * Focuses item and returns the style it had before.
     */
    public Style handleEvent(int type, Widget item, int direction, Style style) {
        selectedItem = item;
        onSelect(style);
        // Returns the style the item resolves for this direction, after onSelect has run.
        return item.resolveStyle(style, direction);
    }

    protected void onSelect(Style style) {
    }

    public boolean isScrollable() {
        return true;
    }

    public int getOffset() {
        return xOffset;
    }

    /**
     * The offset a running scroll is heading for.
     */
    public int getMinOffset() {
        return targetXOffset;
    }

    /**
     * Scrolls the content to the x offset, step by step in animate when smooth.
     */
    public void scrollBy(int offset, boolean smooth) {
        targetXOffset = offset;
        // With smooth set, only the target moves; animate brings xOffset there.
        if (!smooth) {
            xOffset = offset;
        }
    }

    public void paintIfVisible(long time, ClipRegion clip) {
        animate(time, clip);
    }

    public void animate(long time, ClipRegion clip) {
        if (xOffset != targetXOffset) {
            // Halves the remaining distance on each call. When the half truncates to 0, the rest
            // is taken at once, so the offset lands exactly on the target. From 0 to 10 the steps
            // give 5, 7, 8, 9, 10.
            int step = (targetXOffset - xOffset) / 2;
            if (step == 0) {
                step = targetXOffset - xOffset;
            }
            xOffset += step;
            // Requests a repaint only while the offset is still moving.
            if (owner != null) {
                owner.addClip(clip);
            }
        }
    }

    public void onUpdate() {
        onShow();
    }

    public void onShow() {
    }

    public void paintWithLayout(Widget2 background, int x, int y, int w, int h, Graphics g) {
        paintPanel(background, x, y, w, h, g);
    }

    public void paintPanel(Widget2 background, int x, int y, int w, int h, Graphics g) {
        super.paintWithLayout(background, x, y, w, h, g);
    }

    public void paintWithGraphics(Decoration border, int x, int y, int w, int h, Graphics g) {
        paintScrolled(border, x, y, w, h, g);
    }

    public void paintScrolled(Decoration border, int x, int y, int w, int h, Graphics g) {
        super.paintWithGraphics(border, x, y, w, h, g);
    }
}
