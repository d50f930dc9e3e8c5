package unnamed;

public class ValidatingField extends Field {
    public ValidatingField(KeyboardPanel keyboard, String value, String style, Style style22) {
        super(keyboard, value, style, style22);
    }

    /**
     * Every press, repeated or not, cycles the keyboard mode.
     */
    protected void fire(boolean focus) {
        getKeypad().cycleMode();
    }
}
