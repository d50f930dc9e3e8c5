package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fills the area with a colour and draws an image over it at the given anchor, moved by the
 * offsets. The image is loaded on first draw; when it can't be loaded only the colour is drawn.
 */
public class ImageFill extends Widget2 {
    private final int color;
    private final String url;
    private final int anchor;
    private final int xOffset;
    private final int yOffset;
    private Image image;
    private boolean loaded;

    public ImageFill(int color, String url, int anchor, int xOffset, int yOffset) {
        this.color = color;
        this.url = url;
        this.anchor = anchor;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void draw(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
        // Set before the load, so an image that fails is not tried again on every draw.
        if (!loaded) {
            loaded = true;
            try {
                image = Styles.loadImage(url, this, true);
            } catch (IOException e) {
                image = null;
            }
        }
        if (image == null) {
            return;
        }
        // The anchor point moves to the area's centre, right or bottom, so drawImage lines the
        // image up with it. HCENTER in a width of 100 centres the image at x + 50.
        if ((anchor & Graphics.HCENTER) != 0) {
            x += width / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x += width;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y += height / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y += height;
        }
        // The offsets apply after the alignment.
        g.drawImage(image, x + xOffset, y + yOffset, anchor);
    }
}
