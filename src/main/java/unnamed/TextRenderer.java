/*
 * Base text-rendering strategy: it measures and wraps text with the attached style's font, or the
 * device default, and draws wrapped lines one at a time through the abstract drawString. attach
 * stores the style and then calls refresh. onShow, onHide, refresh, reset and release are empty
 * hooks for subclasses. drawLines forwards to drawLinesAt, which picks each line's x and anchor
 * from the anchor bits.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Strategy that handles rendering of text on the screen.
 */
public abstract class TextRenderer {

    /**
     * Style passed to the {@link #attach(Style)} method.
     */
    protected transient Style fontProvider;

    /**
     * Whether this renderer draws multi-line text.
     */
    protected boolean multiline;

    /**
     * Attaches the style that provides the font.
     * 
     * @param fontProvider
     *            the attached style
     */
    public void attach(Style fontProvider) {
        this.fontProvider = fontProvider;
        // refresh runs after the field is set, with semiInverted false, so overrides can read
        // fontProvider.
        this.refresh(fontProvider, false);
    }

    public void onShow(Widget widget) {
    }

    public void onHide(Widget label) {
    }

    /**
     * Refreshes information about the attached style; called from {@link #attach(Style)}.
     * 
     * @param fontProvider
     * @param semiInverted
     *            whether the item is semiinverted
     */
    public void refresh(Style fontProvider, boolean semiInverted) {
    }

    /**
     * Returns <code>true</code> if the item should be continuously repainted.
     */
    public boolean isAnimated() {
        return false;
    }

    public void drawBackground(Widget widget, long lastPresentedAt, ClipRegion graphics) {
        // Only animated renderers add a clip area; since this class reports false, nothing is
        // added unless a subclass overrides isAnimated.
        if (this.isAnimated()) {
            widget.addClipArea(graphics, 0, 0, widget.contentHeight, widget.contentTextHeight);
        }
    }

    public void drawLines(Widget widget, LineConsumer lines, int productId, int x, int y, int bw, int bh, int textLine, int textTotalHeight, int anchor, Graphics g) {
        this.drawLinesAt(lines, productId, x, y, bw, bh, textLine, textTotalHeight, anchor, g);
    }

    public void drawLinesAt(LineConsumer lines, int style, int x, int y, int bw, int bh, int textLine, int textTotalHeight, int anchor, Graphics g) {
        boolean right = false;
        boolean center = false;
        int centerX = 0;
        // Both low anchor bits centre between bw and bh, so bw 20 and bh 100 give centreX 60; bit
        // 2 alone right-aligns at bh, otherwise lines start at x.
        if ((anchor & 3) == 3) {
            center = true;
            centerX = bw + (bh - bw) / 2;
        } else if ((anchor & 2) == 2) {
            right = true;
        }

        // Only the first getLineCount entries of the array are drawn.
        Object[] texts = lines.getLines();

        int width = lines.getLineCount();
        for (int i = 0; i < width; i++) {
            String line = (String) texts[i];
            
            int orgX = x;
            int orgY = y;
            boolean fullReturn = false;
            
            int myAnchor;
            // Every line is anchored at its bottom, so y marks a line's bottom edge, and it grows
            // by textLine per line; three lines from y 14 with textLine 14 sit at 14, 28 and 42.
            if (right) {
                orgX = bh;
                myAnchor = Graphics.RIGHT | Graphics.BOTTOM;
            } else if (center) {
                orgX = centerX;
                myAnchor = Graphics.HCENTER | Graphics.BOTTOM;
            } else {
                myAnchor = Graphics.LEFT | Graphics.BOTTOM;
            }
            
            this.drawString(line, style, orgX, orgY, myAnchor, g);
            // following lines start at the box's left edge
            x = bw;
            y += textLine;
        }
    }

    public abstract void drawString(String text, int style, int x, int y, int textTotalHeight, Graphics g);

    /**
     * Resets any internal state the renderer maintains.
     */
    public void reset() {
    }

    public void release() {
    }

    public int stringWidth2(String txt) {
        return this.getFont().stringWidth(txt);
    }

    public int charWidth2(char ch) {
        return this.getFont().charWidth(ch);
    }

    public int getHeight2() {
        return this.getFont().getHeight();
    }

    protected Font getFont() {
        // Falls back to the device default font when no style is attached or the style has no
        // font.
        return this.fontProvider == null || this.fontProvider.getFont() == null ? Font.getDefaultFont() : this.fontProvider.getFont();
    }

    public void drawText(LabelItem item, String text, int anchor, Font font, int w, int h, int xOffset, String yOffset, int maxLines, LineConsumer result) {
        // Both overloads wrap the same way through TextLayout2; item, anchor and tabsEnabled do
        // not affect the result.
        TextLayout2.wrapTextInto(text, font, w, h, xOffset, yOffset, maxLines, result);
    }

    public void drawText(LabelItem item, String text, int anchor, Font font, int w, int h, int xOffset, String yOffset, int maxLines, LineConsumer result, boolean tabsEnabled) {
        TextLayout2.wrapTextInto(text, font, w, h, xOffset, yOffset, maxLines, result);
    }

    public int computeOffset(LineConsumer lines, int textLine, int textTotalHeight) {
        // Three lines of height 14 against a total of 30 give 42 minus 30, that is 12; the result
        // is negative when the lines are shorter than the total.
        int totalHeight = lines.getLineCount() * textLine;
        return totalHeight - textTotalHeight;
    }
}
