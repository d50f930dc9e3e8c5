package unnamed;

public class ValidatingField extends Field {
    public ValidatingField(KeyboardPanel keyboard, String value, String style, Style style22) {
        super(keyboard, value, style, style22);
    }

    /**
     * Every focus change, gained or lost, cycles the keyboard mode.
     */
    protected void onStateChanged(boolean focus) {
        getKeyboard().cycleMode();
    }
}
