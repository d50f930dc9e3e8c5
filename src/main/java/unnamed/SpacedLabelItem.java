/*
 * A Field built with a single space as its third argument, whose fire hook does nothing.
 */
package unnamed;

public class SpacedLabelItem extends Field {
    public SpacedLabelItem(final KeyboardPanel keyboardPanel, final String s, final Style style) {
        super(keyboardPanel, s, " ", style);
    }

    protected void fire(final boolean b) {
    }
}
