/*
 * Lays out a group's items in a single horizontal row, optionally flanked by a left and a right
 * image, and scrolls sideways to keep the focused item in view. layout fixes each item's offsets,
 * the row height, the overflow flag, the total width and the images' y offsets; handleEvent and
 * paintItems then rely on those values. The images take effect only when both are set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageFlankedContainer extends ItemListBase {
    private boolean rightToLeft, overflowing;
    private Image rightImage, leftImage;
    private int leftImageY;
    private int rightImageY;

    public ImageFlankedContainer() {
        this.clipContent = false;
        this.focusable = true;
        this.cyclic = false;
    }

    protected void layout(Widget container, int availWidth, int maxWidth, int availHeight) {
        ItemGroup2 group = (ItemGroup2) container;
        this.width = maxWidth;

        int imageSpace = 0;
        Image rig = this.rightImage, lef = this.leftImage;
        // With 16-pixel images and a gap of 4, 40 pixels are reserved and the first item starts at
        // 20.
        if (lef != null && rig != null) {
            // reduce item width to allow for images
            imageSpace = lef.getWidth() + rig.getWidth() + this.gap * 2;
            maxWidth -= imageSpace;
            availWidth -= imageSpace;
        }

        int groupFocusIndex = group.getSelectedIndex(), groupHeight = 0, xOffset, width;
        Widget itemFocus = null;

        // lay out child items and compute overall width and height
        xOffset = 0;
        if (imageSpace > 0)
            xOffset += lef.getWidth() + this.gap;

        Widget[] items = group.getItems();
        int lastItemIndex;
        // Every item is measured against the narrowed width. The row is as tall as its tallest
        // item, and a gap follows every item except the last.
        for (int i = 0, itemWidthOverride = maxWidth; i < items.length;) {
            Widget item = items[i];

            int itemHeight = item.measureHeight(itemWidthOverride, itemWidthOverride, availHeight);
            width = item.measuredWidth;

            if (itemHeight > groupHeight) groupHeight = itemHeight;

            lastItemIndex = (i == items.length - 1) ? 1 : 0;

            // move a right-aligned last item to the right margin if it fits
            if (lastItemIndex != 0 && item.isRightAligned() &&
                    xOffset + item.measuredWidth < maxWidth)
                xOffset = maxWidth - item.measuredWidth;

            // set item position
            int xSave = xOffset;
            item.offsetX = xOffset;
            item.offsetY = 0;

            xOffset += width + ((lastItemIndex != 0) ? 0 : gap);

            // When the focused item would start left of the visible area or end past maxWidth, the
            // row scrolls just enough to show it.
            if (i == groupFocusIndex) {
                itemFocus = item;
                if (xSave + this.getMinOffset() < 0)
                    this.scrollBy(-xSave, true);
                else if (xOffset + this.getOffset() > maxWidth)
                    this.scrollBy(maxWidth - xOffset, true);

                this.selectedItem = itemFocus;
            }

            i++;

            // Any item with a non-zero preferred width sets layoutFlags to 3 for the whole row.
            if (item.preferredWidth != 0) this.layoutFlags = 3;
        }

        // align items vertically
        for (int i = 0; i < items.length; i++) {
            Widget item = items[i];

            // Offsets are added to the y of 0 set earlier: with a 30-pixel row and a 20-pixel
            // item, centering adds 5 and bottom alignment adds 10.
            if (item.isVerticalCenter())
                item.offsetY += (groupHeight - item.measuredHeight) >> 1;
            else if (item.isBottomAligned())
                item.offsetY += groupHeight - item.measuredHeight;

            lastItemIndex = (i == items.length - 1) ? 1 : 0;

            if (lastItemIndex != 0 && item.isRightAligned() &&
                    xOffset < maxWidth) {
                item.offsetX = maxWidth - item.measuredWidth;
                xOffset = maxWidth;
            }
        }
        this.height = groupHeight;

        if (imageSpace > 0) {
            // Top-aligned groups leave the image offsets at their previous values.
            if (group.isVerticalCenter()) {
                this.leftImageY = (groupHeight - lef.getHeight()) / 2;
                this.rightImageY = (groupHeight - rig.getHeight()) / 2;
            } else if (group.isBottomAligned()) {
                this.leftImageY = groupHeight - lef.getHeight();
                this.rightImageY = groupHeight - rig.getHeight();
            }
        }

        // check for overflow
        if (xOffset > maxWidth)
            this.overflowing = true;
        else
            this.overflowing = false;

        // totalWidth includes the right image and its gap, so painting can anchor the right image
        // at the end of the row.
        if (imageSpace > 0)
            xOffset += rig.getWidth() + this.gap;

        this.totalWidth = xOffset;
        this.rightToLeft = group.isRightAligned() && group.isWrapping();
    }

    public Style handleEvent(int type, Widget Widget, int paramB, Style param) {
        if (Widget != null) {
            if (this.overflowing) {
                int imageSpace = 0, xMax = this.width;
                Image rig = this.rightImage, lef = this.leftImage;

                boolean images = (rig != null && lef != null);
                if (images) {
                    // reduce min offset by left image width
                    // reduce max offset by right image width
                    imageSpace = lef.getWidth() + this.gap;
                    xMax -= rig.getWidth() + this.gap;
                }

                // A delta of -1 means no scroll is needed; any other value moves the widget back
                // between the left image and the right image's edge.
                int delta = -1;

                if (this.getOffset() + Widget.offsetX < imageSpace)
                    delta = imageSpace - Widget.offsetX;
                else if (this.getOffset() + Widget.offsetX + Widget.measuredWidth > xMax)
                    delta = xMax - Widget.offsetX - Widget.measuredWidth;

                if (delta != -1) this.scrollBy(delta, true);
            }

            return super.handleEvent(type, Widget, paramB, param);
        }
        // A null widget returns null without reaching the base class.
        return null;
    }

    protected void onSelect(Style Style) {
        super.onSelect(Style);
    }

    public boolean isScrollable() {
        return false;
    }

    protected void paintItems(ItemGroup2 group, Widget[] items, int x, int y, int param, int groupMinOffset, int clipx, int clipy, int clipw, int cliph, Graphics g) {

        // groupMinOffset is treated as the right edge of the row; in right-to-left mode, x is
        // moved so that the row ends there.
        int imageSpace = 0, xRight = groupMinOffset;

        if (this.rightToLeft)
            x = xRight - this.totalWidth;

        Image rig = this.rightImage, lef = this.leftImage;

        boolean images = (rig != null && lef != null);

        if (images) {
            imageSpace = lef.getWidth() + this.gap;
            x += imageSpace;
            xRight -= rig.getWidth() + this.gap;
        }

        // Clipping only while overflowing keeps scrolled items inside the space between the
        // images; the caller's clip is restored afterwards.
        if (this.overflowing)
            g.clipRect(x, y, xRight - x, this.height + 1);

        if (images)
            x -= imageSpace;

        super.paintItems(group, items, x, y, param, xRight, clipx, clipy, clipw, cliph, g);

        if (this.overflowing)
            g.setClip(clipx, clipy, clipw, cliph);

        if (images) {
            // In wrapping groups the left image sits at param and the right image one gap past the
            // clip edge; otherwise both images sit at the row's own ends.
            if (group.isWrapping()) {
                int xRightGap = xRight + this.gap;
                g.drawImage(lef, param, y + this.leftImageY, Graphics.LEFT | Graphics.TOP);
                g.drawImage(rig, xRightGap, y + this.rightImageY, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(lef, x, y + this.leftImageY, Graphics.LEFT | Graphics.TOP);
                g.drawImage(rig, x + this.totalWidth, y + this.rightImageY, Graphics.RIGHT | Graphics.TOP);
            }
        }
    }

}
