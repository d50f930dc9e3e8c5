/*
 * Draws a list entry that may carry a radio circle or check box ahead of its text and image. For
 * boxed entries, layout hands the superclass a width reduced by boxWidth, and painting draws the
 * box and then shifts the rest right by that same boxWidth. layoutChildren and paintContents must
 * therefore agree on boxSize, which layout computes and paint reads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One entry of a ChoiceGroup or ListPanel. Entries of exclusive (1) and multiple (2) groups draw
 * a radio or check box in front of the text; implicit (3) and popup (4) entries draw none.
 */
public class ChoiceItem extends ImageItem {

    protected int choiceType;
    protected boolean selected;
    /**
     * Cleared when the group appends this entry with a style of its own.
     */
    protected boolean inheritsStyle = true;
    private int boxSize;

    public ChoiceItem(String text, Image image, int choiceType, Style style) {
        super(null, text, image, style);
        this.choiceType = choiceType;
    }

    protected String getTypeName() {
        return "listitem";
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    private boolean hasBox() {
        return choiceType == 1 || choiceType == 2;
    }

    protected void layoutChildren(int firstLineWidth, int availWidth, int availHeight) {
        if (!hasBox()) {
            super.layoutChildren(firstLineWidth, availWidth, availHeight);
            return;
        }
        // The box is four pixels shorter than a line but never under 6. For example, a 14-pixel
        // line gives boxSize 10 and boxWidth 14, while an 8-pixel line gives 6 and 10.
        boxSize = getLineHeight() - 4;
        if (boxSize < 6) {
            boxSize = 6;
        }
        int boxWidth = boxSize + 4;
        super.layoutChildren(firstLineWidth - boxWidth, availWidth - boxWidth, availHeight);
        contentHeight += boxWidth;
        if (contentTextHeight < boxSize) {
            contentTextHeight = boxSize;
        }
    }

    protected void paintContents(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (!hasBox()) {
            super.paintContents(x, y, leftBorder, rightBorder, g);
            return;
        }
        // Centres the box on the first line. With line height 14 and boxSize 10, the box starts 2
        // pixels below y.
        int boxY = y + (getLineHeight() - boxSize) / 2;
        g.setColor(textColor);
        if (choiceType == 1) {
            g.drawArc(x, boxY, boxSize, boxSize, 0, 360);
            if (selected) {
                // The dot is inset by 2 and is 3 pixels smaller, so it stays inside the outline.
                g.fillArc(x + 2, boxY + 2, boxSize - 3, boxSize - 3, 0, 360);
            }
        } else {
            g.drawRect(x, boxY, boxSize, boxSize);
            if (selected) {
                // The tick is two strokes: from the left middle down to the bottom centre, then up
                // to the top right.
                g.drawLine(x + 2, boxY + boxSize / 2, x + boxSize / 2, boxY + boxSize - 2);
                g.drawLine(x + boxSize / 2, boxY + boxSize - 2, x + boxSize - 2, boxY + 2);
            }
        }
        int boxWidth = boxSize + 4;
        super.paintContents(x + boxWidth, y, leftBorder + boxWidth, rightBorder, g);
    }
}
