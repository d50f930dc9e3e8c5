/*
 * A single key of an on-screen keyboard panel, drawn as its centred label and typing one of the
 * label's letters when released. Releasing the same key again within a second steps through the
 * label's letters; a slower release, or one after another key, starts over at the first letter.
 * Row and column come from a comma-separated code string, and the panel supplies the letter case
 * and receives each character.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Field extends Widget {

    KeyboardPanel keypad;
    String label2;
    String upperLabel;
    int letterIndex;
    int[] keyCodes;
    int textWidth;
    Font font;
    /**
     * -1 until the first release; isRepeatPress times the gap between releases from it.
     */
    long lastPressTime;

    // shared item used only to measure label widths
    private static LabelItem measuringItem = null;

    protected String getTypeName() {
        return null;
    }

    /**
     * Resolved once, from the style if it gives a font, else the default font, then cached.
     */
    public Font getFont() {
        if (font == null) {
            if (style != null) {
                font = style.getFont();
            }
            if (font == null) {
                font = Font.getDefaultFont();
            }
        }
        return font;
    }

    /**
     * Always measures the uppercase label, whatever the panel's current case, and stores the width
     * both as textWidth and as contentHeight.
     */
    protected void layoutChildren(int i, int j, int k) {
        if (measuringItem == null) {
            measuringItem = new LabelItem(null, "nothing", Styles.KEY_LABEL);
            measuringItem.applyStyle(measuringItem.getStyle());
        }
        int w = measuringItem.measureText(getLabel(true));
        textWidth = w;
        contentTextHeight = getFont().getHeight();
        contentHeight = w;
    }

    protected void paintContents(int x, int y, int i, int j, Graphics g) {

        if (style != null) {
            g.setColor(style.getTextColor());
        } else {
            g.setColor(0);
        }
        // Centres the text in the span from i to j, offset by x. Example: x 10, i 0, j 40 and
        // textWidth 12 give 10 + 20 - 6 = 24. The painted label uses the panel's current case
        // while the width came from the uppercase form.
        int k = x + (j - i) / 2 - textWidth / 2;
        LabelItem measuringItem = new LabelItem(null, getLabel(keypad.isUppercase()), Styles.KEY_LABEL);

        measuringItem.paint(k, y, i, j, g);
    }

    /**
     * The uppercase form is built on first request and cached.
     */
    String getLabel(boolean uc) {
        if (uc) {
            if (upperLabel == null) {
                upperLabel = label2.toUpperCase();
            }
            return upperLabel;
        } else {
            return label2;
        }
    }

    /**
     * letterIndex stays below the label length because onKeyUp wraps it; an empty label makes this
     * throw.
     */
    public char getChar(boolean uc) {
        return getLabel(uc).charAt(letterIndex);
    }

    protected KeyboardPanel getKeypad() {
        return keypad;
    }

    public int getRow() {
        return keyCodes[0];
    }

    public int getColumn() {
        return keyCodes[1];
    }

    protected void fire(boolean repeat) {
        char c = getChar(keypad.isUppercase());
        keypad.insertChar(c, repeat, hasMultipleLetters());
    }

    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("KeyItem [");
        tmp.append(label2);
        tmp.append(" : ");
        tmp.append(getRow());
        tmp.append("/");
        tmp.append(getColumn());
        tmp.append("]");
        return tmp.toString();
    }

    /**
     * A repeat needs under 1000 ms since this key's previous release and this key still being the
     * panel's active key. Every call records the current time.
     */
    boolean isRepeatPress() {
        long now = System.currentTimeMillis();
        if (lastPressTime != -1L) {
            long delta = now - lastPressTime;
            lastPressTime = now;
            if (delta < 1000L && keypad.activeKey == this) {
                return true;
            }
        } else {
            lastPressTime = now;
        }
        return false;
    }

    protected boolean onKeyUp(int x, int y) {
        if (contains(x, y)) {
            super.onKeyUp(x, y);

            // Must run before activeKey is set below, since it checks whether this key was already
            // active. Example with label "abc": two quick releases give index 0 then 1, typing a
            // then b; a third after a pause resets to 0.
            boolean repeat = isRepeatPress();

            if (repeat) {
                letterIndex = (letterIndex + 1) % label2.length();
            } else {
                letterIndex = 0;
            }

            fire(repeat);
            keypad.activeKey = this;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The select key presses the focused key as a tap on its corner (0, 0) does; that point lies in
     * the key even while a focus style is still to be laid out. A tap arrives here with key code 0.
     */
    protected boolean handlePress(int keyCode, int gameAction) {
        if (keyCode != 0 && getScreen().isFireKey(keyCode, gameAction)) {
            return onKeyUp(0, 0);
        }
        return super.handlePress(keyCode, gameAction);
    }

    public Field(KeyboardPanel kp, String codes, String label, Style style) {
        super(null, 0, 0, style);
        lastPressTime = -1L;
        setPreferredWidth(3);
        keypad = kp;
        label2 = label;
        letterIndex = 0;
        keyCodes = parseKeyCodes(codes);
    }

    /**
     * Only the first two comma-separated tokens are read, so "2,1" gives row 2 and column 1 and
     * any extra tokens are ignored; a non-numeric token throws NumberFormatException.
     */
    int[] parseKeyCodes(String codes) {
        String[] tokens = TextLayout2.split(codes, ',');
        int[] res = new int[2];
        res[0] = Integer.parseInt(tokens[0]);
        res[1] = Integer.parseInt(tokens[1]);
        return res;
    }

    boolean hasMultipleLetters() {
        return label2.length() > 1;
    }
}
