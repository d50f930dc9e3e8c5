package unnamed;

/**
 * Field whose refresh switches the keyboard mode.
 */
public class ReloadingForm extends Field {
    public ReloadingForm(KeyboardPanel panel, String title, String value, Style style) {
        super(panel, title, value, style);
    }

    /**
     * Runs on every press, repeated or not.
     */
    protected void fire(boolean dataChanged) {
        getKeypad().toggleMode();
    }
}
