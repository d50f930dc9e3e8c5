package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Item showing an optional label and a text wrapped into lines. contentHeight holds the widest
 * line and contentTextHeight the height of all lines.
 */
public class LabelItem extends Widget {

    protected String text;
    protected Font font;
    protected int textColor;
    protected LineConsumer textLines;
    /**
     * The width the text may take, set by the last layout.
     */
    protected int maxTextWidth;
    /**
     * Single-line mode (style key 150 false): the text is not wrapped but scrolled sideways by
     * prefixWidth, which is zero or negative.
     */
    protected boolean hasPrefixIcon;
    protected int prefixWidth;
    /**
     * Extra space between two lines.
     */
    protected int lineGap;
    /**
     * This label's own copy of the style's renderer, because the renderer keeps the layout of the
     * last text it wrapped.
     */
    protected TextRenderer renderer;
    private int maxLines = Integer.MAX_VALUE;
    private String ellipsis;

    public LabelItem(String label, String text) {
        this(label, text, 0, null);
    }

    public LabelItem(String label, String text, Style style) {
        this(label, text, 0, style);
    }

    public LabelItem(String label, String text, int appearanceMode) {
        this(label, text, appearanceMode, null);
    }

    /**
     * appearanceMode 0 is plain text, 2 a link and 3 a button.
     */
    public LabelItem(String label, String text, int appearanceMode, Style style) {
        super(label, 0, appearanceMode, style);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // lays the item out again when it already was
        invalidate();
    }

    /**
     * Sets the text together with the style to show it in.
     */
    public void setText(String text, Style style) {
        applyStyle(style);
        setText(text);
    }

    public int measureText(String str) {
        if (renderer != null) {
            return renderer.stringWidth2(str);
        }
        return getFont().stringWidth(str);
    }

    public int measureChar(char ch) {
        if (renderer != null) {
            return renderer.charWidth2(ch);
        }
        return getFont().charWidth(ch);
    }

    public int getLineHeight() {
        if (renderer != null) {
            return renderer.getHeight2();
        }
        return getFont().getHeight();
    }

    private Font getFont() {
        if (font == null) {
            font = Font.getDefaultFont();
        }
        return font;
    }

    protected String getTypeName() {
        return "p";
    }

    /**
     * Reads font, colour, renderer, wrapping and line limit from the style.
     */
    public void applyStyle(Style style) {
        super.applyStyle(style);
        font = style.getFont();
        textColor = style.getTextColor();
        Object value = style.getValue(88);
        if (value instanceof TextRenderer) {
            // Makes a private instance of the style's renderer class and keeps it while the class
            // stays the same. If creating it fails, the style's own instance is used and is then
            // shared.
            if (renderer == null || renderer.getClass() != value.getClass()) {
                try {
                    renderer = (TextRenderer) value.getClass().newInstance();
                } catch (Exception e) {
                    renderer = (TextRenderer) value;
                }
            }
            // Called on every style change, also for a reused renderer, so it follows the new
            // style.
            renderer.attach(style);
        } else {
            renderer = null;
        }
        Boolean wrap = style.getBoolean(150);
        hasPrefixIcon = wrap != null && !wrap.booleanValue();
        Integer lines = style.getInteger(369);
        // Without key 369 the number of lines is unlimited.
        maxLines = lines != null ? lines.intValue() : Integer.MAX_VALUE;
        ellipsis = style.getString(400);
    }

    /**
     * Wraps the text into textLines: the first line gets firstLineWidth, the later ones
     * availWidth.
     */
    protected void layoutChildren(int firstLineWidth, int availWidth, int availHeight) {
        lineGap = innerSpacing;
        maxTextWidth = availWidth;
        String body = text;
        // Null or empty text leaves no lines and zero size, so paintContents draws nothing.
        if (body == null || body.length() == 0) {
            textLines = null;
            setContentHeight(0);
            setContentTextHeight(0);
            return;
        }
        Font font = getFont();
        LineConsumer lines = new LineConsumer();
        int width;
        if (hasPrefixIcon) {
            // one line at its full width, laid out by the renderer so paint draws it in the font
            // it was measured with; paint clips it to maxTextWidth
            width = measureText(body);
            if (renderer != null) {
                // Unbounded widths keep the text on a single line.
                renderer.drawText(this, body, textColor, font, Integer.MAX_VALUE, Integer.MAX_VALUE,
                        maxLines, ellipsis, 0, lines);
            } else {
                lines.addLine(body, width, true);
            }
            // Only the reported width is capped; the line itself keeps its full length.
            if (width > availWidth) {
                width = availWidth;
            }
        } else {
            if (renderer != null) {
                renderer.drawText(this, body, textColor, font, firstLineWidth, availWidth, maxLines,
                        ellipsis, 0, lines);
            } else {
                TextLayout2.wrapTextInto(body, font, firstLineWidth, availWidth, maxLines, ellipsis, 0,
                        lines);
            }
            width = 0;
            for (int i = 0; i < lines.getLineCount(); i++) {
                if (lines.getLineWidth(i) > width) {
                    width = lines.getLineWidth(i);
                }
            }
        }
        textLines = lines;
        int lineHeight = getLineHeight() + lineGap;
        setContentHeight(width);
        // Line count times line height plus gap, less one gap: 3 lines of 12 with gap 2 give 3 *
        // 14 - 2 = 40.
        setContentTextHeight(lines.getLineCount() * lineHeight - lineGap);
    }

    /**
     * Draws the lines from (x, y); leftBorder and rightBorder bound the row for centred and right
     * aligned text.
     */
    protected void paintContents(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        LineConsumer lines = textLines;
        if (lines == null) {
            return;
        }
        // The clip is saved because clipRect can only narrow it; it is restored after drawing.
        int clipX = 0, clipY = 0, clipW = 0, clipH = 0;
        if (hasPrefixIcon) {
            clipX = g.getClipX();
            clipY = g.getClipY();
            clipW = g.getClipWidth();
            clipH = g.getClipHeight();
            g.clipRect(x, y, maxTextWidth, contentTextHeight);
            // The borders move with x, so centred and right-aligned text scroll as well.
            x += prefixWidth;
            leftBorder += prefixWidth;
            rightBorder += prefixWidth;
        }
        g.setColor(textColor);
        g.setFont(getFont());
        int lineHeight = getLineHeight();
        // The renderers anchor each line at its bottom edge; 0x20 tells them so.
        int anchor = (styleFlags & 0x3) | 0x20;
        TextRenderer renderer = this.renderer;
        if (renderer != null) {
            // Lines are bottom-anchored, so the first line's bottom edge is y plus one line
            // height.
            renderer.drawLines(this, lines, textColor, x, y + lineHeight, leftBorder, rightBorder,
                    lineHeight + lineGap, contentTextHeight, anchor, g);
        } else {
            int count = lines.getLineCount();
            int lineY = y + lineHeight;
            for (int i = 0; i < count; i++) {
                String line = lines.getLine(i);
                if (isHorizontalCenter()) {
                    g.drawString(line, leftBorder + (rightBorder - leftBorder) / 2, lineY,
                            Graphics.HCENTER | Graphics.BOTTOM);
                } else if (isRightAligned()) {
                    g.drawString(line, rightBorder, lineY, Graphics.RIGHT | Graphics.BOTTOM);
                } else {
                    g.drawString(line, x, lineY, Graphics.LEFT | Graphics.BOTTOM);
                }
                // Only the first line starts at x. Later left-aligned lines start at leftBorder,
                // in line with the wider availWidth they were wrapped to.
                x = leftBorder;
                lineY += lineHeight + lineGap;
            }
        }
        if (hasPrefixIcon) {
            g.setClip(clipX, clipY, clipW, clipH);
        }
    }
}
