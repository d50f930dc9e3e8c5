/*
 * Text input whose digit keys type letters from a key table built in code, with reversed text and
 * only characters at or above U+0600, the start of the Arabic Unicode block, or a space accepted.
 * The constructor loads the shared digitMap, setConstraints reinstalls it as the key table
 * whenever constraints change, and moveCaretTo maps a tap position to a caret index measured from
 * the right edge.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public class ArabicNumberField extends TextInput {

    /**
     * Static and shared: every constructor reloads all ten entries into this one array.
     */
    public static String[] digitMap = new String[10];

    public ArabicNumberField(String text, int maxSize) {
        this(text, maxSize, null);
    }

    public ArabicNumberField(String text, int maxSize, Style style) {
        super(text, "", maxSize, 0, style);
        reversed = true;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    ("0=  \n1=\n2=بپتث\n3=ائ\n4=سشصض\n5=دذرزژ\n6=جچحخ\n7=نوهي\n8=فقکگلم\n9=طظعغ\n"
                            ).getBytes("UTF-8"));
            // A failure here is only printed, leaving digitMap as it was.
            TextInput.loadStrings(digitMap, bais, "UTF-8");
            modeLabel = null;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    protected boolean isAcceptable(char c) {
        return (c >= 0x0600 || c == ' ');
    }

    public void setConstraints(int constraints) {
        super.setConstraints(constraints);
        super.setKeyTable(digitMap);
    }

    /**
     * _x is the tap's distance from the right edge and widths are summed from the last character.
     * Example with two 10-pixel characters and a starting offset of 4: _x of 5 passes at the last
     * index, caret 2; _x of 10 fails there, adds 10, then 14+5 >= 10 at index 0 gives caret 1.
     * Empty text or a tap at or past 19 gives caret 0.
     */
    protected void moveCaretTo(int x) {
        int _x = measuredWidth - x;
        char[] ch = text.toCharArray();
        int curWidth = getInnerRight() + getBorderBottom() + getPaddingRight();
        if(ch.length != 0 && _x < (font.stringWidth(text) + curWidth - font.charWidth(ch[0]) / 2)) {
            for(int i = ch.length - 1; i >= 0; i--) {
                int cw = font.charWidth(ch[i]);
                if(curWidth + cw / 2 >= _x) {
                    setCaretPosition(i + 1);
                    return;
                }
                curWidth += cw;
            }

            return;
        }
        setCaretPosition(0);
    }
}
