package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A vertical gradient from the top colour to the bottom colour. With a start and an end row
 * (pixels, or percent of the height) the gradient runs only between them: the top colour fills
 * the rows above, the bottom colour the rows below.
 */
public class GradientBackground extends Widget2 {
    private final int topColor;
    private final int bottomColor;
    private final int start;
    private final int end;
    private final boolean percent;

    public GradientBackground(int topColor, int bottomColor, int stroke) {
        this(topColor, bottomColor, stroke, 0, 100, true);
    }

    public GradientBackground(int topColor, int bottomColor, int stroke, int start, int end, boolean percent) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.start = start;
        this.end = end;
        this.percent = percent;
    }

    public void draw(int x, int y, int width, int height, Graphics g) {
        // With percent, start and end are shares of the height, rounded down: start 25 of height
        // 200 gives row 50. Both are kept to the height.
        int from = percent ? start * height / 100 : start;
        int to = percent ? end * height / 100 : end;
        if (from > height) {
            from = height;
        }
        if (to > height) {
            to = height;
        }
        if (from > 0) {
            g.setColor(topColor);
            g.fillRect(x, y, width, from);
        }
        // Row i of the band gets step i of steps, so the last row stops one step short of
        // bottomColor. An empty or reversed band draws no line and never calls blend with 0 steps.
        int steps = to - from;
        for (int row = from; row < to; row++) {
            g.setColor(blend(topColor, bottomColor, row - from, steps));
            g.drawLine(x, y + row, x + width - 1, y + row);
        }
        // Stops the bottom fill from starting above from and painting over the top fill when end
        // lies above start.
        if (to < from) {
            to = from;
        }
        if (to < height) {
            g.setColor(bottomColor);
            g.fillRect(x, y + to, width, height - to);
        }
    }

    /**
     * The colour at step i of n between two colours, channel by channel.
     */
    private static int blend(int from, int to, int i, int n) {
        int r = (from >> 16) & 0xFF;
        int gr = (from >> 8) & 0xFF;
        int b = from & 0xFF;
        // i runs from 0 to n - 1 with n above 0. A negative difference truncates toward zero, so
        // each channel stays within 0 to 255: 0x00 to 0xFF at step 1 of 2 gives 0x7F.
        r += (((to >> 16) & 0xFF) - r) * i / n;
        gr += (((to >> 8) & 0xFF) - gr) * i / n;
        b += ((to & 0xFF) - b) * i / n;
        // Only the low 24 bits are built, so any alpha byte in the inputs is dropped.
        return (r << 16) | (gr << 8) | b;
    }
}
