/*
 * Measures and draws label text with a bitmap font named by string property 38 of the attached
 * style, and falls back to the inherited default-font behaviour whenever that font is absent.
 * attach resolves the font once. drawText then lays the text out into glyphRun, wraps it and feeds
 * the lines to the consumer. drawLinesAt later paints that stored layout in one call, so it relies
 * on a preceding drawText on the same renderer. When the font is null or cannot lay out the text,
 * glyphRun stays null and both drawing paths use the superclass.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Label renderer that draws text using a custom font named by the attached style.
 * 
 */
public class CustomFontRenderer extends TextRenderer {

    /**
     * The custom UI font.
     */
    protected transient BitmapFont customFont;

    /**
     * The layout of the last text passed to drawText.
     */
    protected transient TextLayout glyphRun;

    public CustomFontRenderer() {
        this.multiline = true;
    }

    /**
     * Uses the bitmap font's line height when a font is resolved, otherwise the height of the
     * style's font or the device default.
     */
    public int getHeight2() {
        if (this.customFont == null) {
            return super.getHeight2();
        } else {
            return this.customFont.getLineHeight();
        }
    }

    /**
     * Width comes from the bitmap font when present; the superclass measures with the style's font
     * otherwise.
     */
    public int stringWidth2(String time) {
        if (this.customFont == null) {
            return super.stringWidth2(time);
        } else {
            return this.customFont.stringWidth(time);
        }
    }

    /**
     * Uses the glyph's advance, the horizontal step to the next character, rather than its drawn
     * width.
     */
    public int charWidth2(char time) {
        if (this.customFont == null) {
            return super.charWidth2(time);
        } else {
            return this.customFont.getCharAdvance(time);
        }
    }

    public void drawText(LabelItem item,
                         String time,
                         int anchor,
                         Font font,
                         int w,
                         int h,
                         int xOffset,
                         String yOffset,
                         int maxLines,
                         LineConsumer result) {
        // This overload always lays out with tabs disabled.
        this.drawText(item,
            time,
            anchor,
            font,
            w,
            h,
            xOffset,
            yOffset,
            maxLines,
            result,
            false);
    }

    public void drawText(LabelItem item,
                         String time,
                         int anchor,
                         Font font,
                         int w,
                         int h,
                         int xOffset,
                         String yOffset,
                         int maxLines,
                         LineConsumer result,
                         boolean tabsEnabled) {
        if (this.customFont == null) {
            super.drawText(item,
                time,
                anchor,
                font,
                w,
                h,
                xOffset,
                yOffset,
                maxLines,
                result);
        } else {
            // The layout is kept in glyphRun because drawLinesAt paints it later; a null result
            // means this font cannot lay out the text, so wrapping falls back to the default path.
            this.glyphRun = this.customFont.layout(time, anchor, tabsEnabled);
            if (this.glyphRun == null) {
                super.drawText(item,
                    time,
                    anchor,
                    font,
                    w,
                    h,
                    xOffset,
                    yOffset,
                    maxLines,
                    result);
            } else {
                // Without an attached style the wrap uses spacing 1 and text style 4; with a
                // style, both come from it, and the spacing depends on the height h.
                int spacing = 1;
                int fontStyle = 4;
                if (this.fontProvider != null) {
                    spacing = this.fontProvider.getIconSpacing(h);
                    fontStyle = this.fontProvider.getTextStyle();
                }

                this.glyphRun.wrapWithFallback(w,
                    h,
                    spacing,
                    fontStyle,
                    xOffset,
                    yOffset,
                    this.customFont);
                // Wrapped lines reach the caller through the result consumer, as in the fallback
                // path, so line counts and offsets still work.
                this.glyphRun.forEachLine(time, result);
            }
        }
    }

    /**
     * super.attach stores the style and runs refresh first; if property 38 is absent, customFont
     * keeps whatever it already held, which is null on a new instance.
     */
    public void attach(Style fontProvider) {
        super.attach(fontProvider);
        String res = fontProvider.getString(38);
        if (res != null) {
            this.customFont = BitmapFont.getFont(res);
        }

    }

    public void drawLinesAt(LineConsumer lines,
                               int style,
                               int x,
                               int y,
                               int bw,
                               int bh,
                               int textLine,
                               int textTotalHeight,
                               int anchor,
                               Graphics g) {
        if (this.glyphRun == null) {
            super.drawLinesAt(lines,
                style,
                x,
                y,
                bw,
                bh,
                textLine,
                textTotalHeight,
                anchor,
                g);
        } else {
            // The same anchor bits as in TextRenderer: both low bits centre between the edges bw
            // and bh, so bw 10 and bh 110 give x 60; bit 2 alone places x at the right edge bh.
            if ((anchor & 3) == 3) {
                x = bw + (bh - bw) / 2;
            } else if ((anchor & 2) == 2) {
                x = bh;
            }

            // Bit 0x20 lifts the text by one full line height, or by half when 0x10 is also set;
            // with a line height of 14, y drops by 14 or by 7.
            if ((anchor & 0x20) == 0x20) {
                int lineHeight = this.customFont.getLineHeight();
                if ((anchor & 0x30) == 0x30) {
                    y -= lineHeight / 2;
                } else {
                    y -= lineHeight;
                }
            }

            // The whole layout is painted in one call, so lines, textLine and textTotalHeight are
            // not used on this path.
            this.glyphRun.paint(x, y, g);
        }
    }

    /**
     * style is ignored; the last argument carries the anchor computed in drawLinesAt and is passed
     * straight to Graphics.drawString.
     */
    public void drawString(String text, int style, int x, int y, int textTotalHeight, Graphics g) {
        g.drawString(text, x, y, textTotalHeight);
    }


}
