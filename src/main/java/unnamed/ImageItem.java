/*
 * Label item that draws an optional image to the left or right of its text, or above or below it,
 * set by the alignment field. layoutChildren measures the image, reserves spacing, and computes
 * the text's vertical offset and the image's imageX/imageY. setContentHeight then adjusts imageX
 * once the available width is known. paintContents draws the image at that position and narrows or
 * shifts the text area. resolveStyle and resetStyle swap pendingImage in and restore savedImage.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends LabelItem {

    protected Image image;
    /**
     * Values follow the MIDP Graphics anchors: 4 LEFT and 8 RIGHT put the image beside the text;
     * 16 TOP, 32 BOTTOM and 3 (HCENTER|VCENTER) stack it.
     */
    protected int alignment = 4;
    protected int imageHeight;
    protected int imageWidth;
    protected int verticalOffset;
    protected boolean iconVisible = true;
    protected int imageX;
    protected int imageY;
    private Image pendingImage;
    private Image savedImage;

    public ImageItem(String text, Image image) {
        this(null, text, image, null);
    }

    public ImageItem(String text, Image image, Style style) {
        this(null, text, image, style);
    }

    public ImageItem(String name, String text, Image image, Style style) {
        super(name, text, 3, style);
        if (image != null) {
            setImage(image);
        }
    }

    protected String getTypeName() {
        return "icon";
    }

    protected void layoutChildren(int width, int left, int top) {
        // Without an image the item lays out as plain text. If iconVisible is false, both heights
        // become 0, and paintContents skips the text as well.
        if (image == null) {
            if (iconVisible) {
                super.layoutChildren(width, left, top);
                verticalOffset = 0;
            } else {
                contentHeight = 0;
                contentTextHeight = 0;
            }
            return;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        int imageY = 0;
        int textFlag = getText() != null ? 1 : 0;
        int x;
        int y;
        // Side-by-side layout: the image's width plus iconSpacing is taken from the text width,
        // and the taller of image and text sets the row height.
        if (alignment == 4 || alignment == 8) {
            if (iconVisible && textFlag != 0) {
                imageWidth += iconSpacing;
                this.imageWidth = imageWidth;
                width -= imageWidth;
                // The text starts at left - imageWidth only when that is positive. For example,
                // left 10 with imageWidth 24 gives -14, which falls back to 10; left 40 gives 16.
                x = left - imageWidth;
                if (x <= 0) {
                    x += imageWidth;
                }
                super.layoutChildren(width, x, top);
            } else {
                // With no text shown, contentTextHeight equals imageHeight, so the comparison
                // below takes the equal branch and verticalOffset becomes 0.
                contentHeight = 0;
                contentTextHeight = imageHeight;
            }
            if (imageHeight > contentTextHeight) {
                // Bits 48 are the TOP (16) and BOTTOM (32) flags. Both set or neither centres the
                // text, 32 pushes it down, and 16 leaves it at 0. For example, image 30 with text
                // 18, centred, gives verticalOffset 6 and a row height of 30.
                y = styleFlags & 48;
                if (y == 48 || y == 0) {
                    verticalOffset = (imageHeight - contentTextHeight) / 2;
                } else if (y == 32) {
                    verticalOffset = imageHeight - contentTextHeight;
                } else {
                    verticalOffset = 0;
                }
                contentTextHeight = imageHeight;
            } else if (contentTextHeight > imageHeight) {
                verticalOffset = 0;
                y = styleFlags & 48;
                if (y == 48 || y == 0) {
                    imageY = (contentTextHeight - imageHeight) / 2;
                } else if (y == 32) {
                    imageY = contentTextHeight - imageHeight;
                }
            } else {
                verticalOffset = 0;
            }
            if (wrapEnabled && textFlag != 0) {
                contentHeight = width;
            }
            contentHeight += imageWidth;
        } else {
            // Stacked layout adds innerSpacing between image and text, grows contentTextHeight by
            // the image height, and makes contentHeight at least imageWidth.
            if (iconVisible && textFlag != 0) {
                imageHeight += innerSpacing;
                this.imageHeight = imageHeight;
                super.layoutChildren(width, left, top);
            } else {
                contentTextHeight = 0;
                contentHeight = 0;
            }
            contentTextHeight += imageHeight;
            if (imageWidth > contentHeight) {
                contentHeight = imageWidth;
            }
        }
        x = 0;
        y = imageY;
        if (textFlag != 0 && alignment == 8) {//right
            x = contentHeight - imageWidth + iconSpacing;
        } else if (textFlag != 0 && alignment == 4) {//left
            x = 0;
        } else {//center
            // >> 1 halves the slack. Example: contentHeight 100 and imageWidth 40 give x 30;
            // bottom alignment also moves y down by contentTextHeight - imageHeight.
            x = contentHeight - imageWidth >> 1;
            if (alignment == 32) {//bottom
                y += contentTextHeight - imageHeight;
            }
        }
        this.imageX = x;
        this.imageY = y;
    }

    protected void setContentHeight(int availWidth) {
        // For side alignment with text, only a right-aligned image is repositioned, to availWidth
        // - imageWidth. Stacked or text-less items add half the spare width to imageX, so
        // availWidth 120 with contentHeight 100 adds 10.
        if (alignment != 16 && alignment != 32 && text != null) {
            if (alignment == 8) {
                imageX = availWidth - imageWidth;
            }
        } else {
            imageX += (availWidth - contentHeight) / 2;
        }
        super.setContentHeight(availWidth);
    }

    protected void paintContents(int startX, int startY, int endX, int endY, Graphics g) {
        if (image != null) {
            g.drawImage(image, startX + imageX, startY + imageY, Graphics.TOP | Graphics.LEFT);
            // imageWidth already includes iconSpacing when text is present, so the text starts
            // past the gap. Bottom alignment needs no shift because the text is drawn above the
            // image.
            if (alignment == 4) {//Left
                startX += imageWidth;
                endX += imageWidth;
                startY += verticalOffset;
            } else if (alignment == 8) {//right
                endX -= imageWidth;
                startY += verticalOffset;
            } else if (alignment == 16) {//top
                startY += imageHeight;
            }
        }
        if (iconVisible) {
            super.paintContents(startX, startY, endX, endY, g);
        }
    }

    public void applyStyle(Style style) {
        // Style value 7 maps 0 to 4 onto LEFT, RIGHT, TOP, BOTTOM and centre. Absent or other
        // values keep the current alignment. This runs before super.applyStyle.
        Integer integer = style.getInteger(7);
        if (integer != null) {
            switch (integer) {
                case 0:
                    alignment = Graphics.LEFT;
                    break;
                case 1:
                    alignment = Graphics.RIGHT;
                    break;
                case 2:
                    alignment = Graphics.TOP;
                    break;
                case 3:
                    alignment = 32;
                    break;
                case 4:
                    alignment = 3;
                    break;
                default:
                    break;
            }
        }
        super.applyStyle(style);
    }

    public void applyStyleValues(Style style, boolean reattach) {
        super.applyStyleValues(style, reattach);
    }

    public void setImageFromResource(String cssName) {
        try {
            // A load IOException or a null result leaves the current image unchanged.
            Image image = Styles.loadImage(cssName, this, false);
            if (image != null) {
                setImage(IconRegistry.asImage(image));
            }
        } catch (IOException ex) {
        }
    }

    public void setImage(Image image) {
        setImage(image, null);
    }

    public void setImage(Image image, Style style) {
        // Skips all work when neither the image nor a new style changes anything.
        if ((image == this.image) && ((style == null) || (style == this.style))) {
            return;
        }
        if (style != null) {
            applyStyle(style);
        }
        this.image = image;
        // A full relayout is needed only when an attached item gets a non-null image and either a
        // style was applied or the size differs from the last measured one. Otherwise an attached
        // item is just repainted.
        if (isAttached() && (image != null) && (((style != null) || (imageWidth != image.getWidth()) || (imageHeight != image.getHeight())))) {
            invalidate();
        } else if (attached) {
            repaint();
        }
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        setDirty(false);
    }

    protected void resetStyle(Style style) {
        if (savedImage != null) {
            setImage(savedImage);
        }
        super.resetStyle(style);
    }

    protected Style resolveStyle(Style style, int type) {
        // While a pendingImage is set and not already shown, the current image is kept in
        // savedImage and replaced. resetStyle puts savedImage back.
        if (pendingImage != null && image != pendingImage) {
            savedImage = image;
            setImage(pendingImage);
        }
        return super.resolveStyle(style, type);
    }
}
