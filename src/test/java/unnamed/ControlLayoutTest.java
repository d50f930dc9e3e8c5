/*
 * Lays out Box and LabelItem items at given widths and checks the sizes, offsets, line breaks and
 * pixels that result. Box's layout always sets the same content values whatever width it is given,
 * so each expected number is that content plus the style's spacing. Styles are built from key and
 * value arrays passed to the style helper. Only TestHost is started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An item measures its content plus its style's padding and margins; a wrapping item takes the
 * whole available width.
 */
public class ControlLayoutTest {

    @BeforeClass
    public static void startEmulator() {
        TestHost.start();
    }

    /** Content of 20 by 10 pixels. */
    static class Box extends Widget {
        /**
         * Keeps the x passed to paintContents, showing where the content began after any icon.
         */
        int paintedX;

        Box(Style style) {
            super(null, 0, 0, style);
        }

        /**
         * Ignores the widths passed in, so the measured sizes depend only on the style.
         */
        protected void layoutChildren(int width, int maxWidth, int height) {
            contentHeight = 20;
            contentTextHeight = 10;
        }

        protected void paintContents(int x, int y, int left, int right, Graphics g) {
            paintedX = x;
        }

        protected String getTypeName() {
            return "box";
        }
    }

    /**
     * Keys and values pair up by position; every call here passes the same number of each.
     */
    private static Style style(int flags, short[] keys, Object[] values) {
        return new Style("test", flags, null, null, keys, values);
    }

    @Test
    public void paddingAndMarginsAddToTheContentSize() {
        // margin 2 on all sides; padding left 3, right 4, top 1, bottom 5
        Style s = style(0, new short[] {32713, -7, -8, -9, -10},
                new Object[] {new Painter(2, false), new Painter(3, false), new Painter(4, false),
                        new Painter(1, false), new Painter(5, false)});
        Box box = new Box(s);
        // 2 + 3 + 20 + 4 + 2 = 31 wide; the same measureWidth call sets measuredHeight to 2 + 1 +
        // 10 + 5 + 2 = 20.
        assertEquals(2 + 3 + 20 + 4 + 2, box.measureWidth(200, 200, 300));
        assertEquals(2 + 1 + 10 + 5 + 2, box.measuredHeight);
    }

    @Test
    public void percentagePaddingFollowsTheAvailableWidth() {
        // padding 10% of the width on every side, no margins
        Style s = style(0, new short[] {-6}, new Object[] {new Painter(10, true)});
        Box box = new Box(s);
        // With 200 available, 10% is 20 per side: 60 wide and 50 high. With 100 it is 10 per side,
        // giving 40, so the percentage is taken from the width passed to each call.
        assertEquals(20 + 20 + 20, box.measureWidth(200, 200, 300));
        assertEquals(20 + 10 + 20, box.measuredHeight);
        assertEquals(10 + 20 + 10, box.measureWidth(100, 100, 300));
    }

    @Test
    public void wrappingItemTakesTheWholeWidth() {
        Style s = style(0x800, new short[] {-6}, new Object[] {new Painter(3, false)});
        Box box = new Box(s);
        // The width is the full 200 available instead of 3 + 20 + 3, while the height still adds
        // the padding: 3 + 10 + 3 = 16.
        assertEquals(200, box.measureWidth(200, 200, 300));
        assertEquals(3 + 10 + 3, box.measuredHeight);
    }

    @Test
    public void contentIsPaintedOnceRightOfTheIcon() {
        // a 20-pixel icon, no margins or padding
        Box box = new Box(style(0, new short[] {190}, new Object[] {"/SymbolCheck.png"}));
        box.measureWidth(200, 200, 300);
        box.paint(0, 0, 0, box.measuredWidth, Image.createImage(100, 40).getGraphics());
        // The content starts past the 20-pixel icon plus iconSpacing.
        assertEquals(20 + box.iconSpacing, box.paintedX);
    }

    @Test
    public void wrappedTextKeepsItsFirstWordsOnTheFirstLine() {
        LabelItem text = new LabelItem(null, "one two three four five six", Styles.p);
        text.measureWidth(60, 60, 300);
        assertTrue(text.textLines.getLineCount() > 1);
        assertTrue(text.textLines.getLine(0).startsWith("one"));
    }

    @Test
    public void aWordWiderThanItsLineIsBrokenAndTheWordsAfterItKept() {
        // 86 pixels inside the padding; the IBAN takes about 150
        LabelItem text = new LabelItem(null, "Add IBAN IR060170000000000001234567 to my destinations", Styles.p);
        text.measureWidth(100, 100, 300);
        // Each line gets a leading bar, so one assertEquals checks every break; the message of the
        // per-line check names any line wider than maxTextWidth.
        String lines = "";
        for (int i = 0; i < text.textLines.getLineCount(); i++) {
            assertTrue(text.textLines.getLine(i), text.textLines.getLineWidth(i) <= text.maxTextWidth);
            lines += "|" + text.textLines.getLine(i);
        }
        // the IBAN breaks before the digit that overflows, each later line at its own last space
        assertEquals("|Add IBAN|IR060170000000|000001234567 to|my destinations", lines);
        // The broken lines are painted as well, so an exception while drawing them fails the test.
        text.paint(0, 0, 0, text.measuredWidth, Image.createImage(100, 100).getGraphics());
    }

    @Test
    public void aOneLineLabelIsDrawnInTheFontItIsMeasuredWith() {
        // a table heading: the bitmap font's renderer, wrapping off, black text on no background
        LabelItem heading = new LabelItem(null, "Transaction", Styles.tblheadercolumn);
        heading.measureWidth(200, 200, 300);
        Image image = Image.createImage(200, 40);
        heading.paint(0, 0, 0, heading.measuredWidth, image.getGraphics());
        // Scans every row of the white 200 by 40 image for pixels whose RGB bits aren't white and
        // keeps the leftmost and rightmost columns drawn.
        int[] row = new int[200];
        int left = 200, right = -1;
        for (int y = 0; y < 40; y++) {
            image.getRGB(row, 0, 200, 0, y, 200, 1);
            for (int x = 0; x < 200; x++) {
                if ((row[x] & 0xffffff) != 0xffffff) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // If nothing was drawn, right stays -1 below left; otherwise the drawn span may not exceed
        // the width measureText gives for the same text.
        assertTrue(right >= left);
        assertTrue(right - left + 1 + " drawn, " + heading.measureText("Transaction") + " measured",
                right - left + 1 <= heading.measureText("Transaction"));
    }

    @Test
    public void centredItemSitsInTheMiddleOfItsColumn() {
        // two equal columns of 100; a centred box 20 wide
        ItemGroup2 bar = new ItemGroup2(false, style(0, new short[] {4, 5}, new Object[] {new Integer(2), "equal"}));
        Box left = new Box(style(3, null, null));
        Box right = new Box(style(3, null, null));
        bar.add(left);
        bar.add(right);
        bar.measureWidth(200, 200, 300);
        assertEquals(40, left.offsetX);
        assertEquals(140, right.offsetX);
    }
}
