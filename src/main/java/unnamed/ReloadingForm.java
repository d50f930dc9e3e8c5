package unnamed;

/**
 * Field whose refresh switches the keyboard mode.
 */
public class ReloadingForm extends Field {
    public ReloadingForm(KeyboardPanel panel, String title, String value, Style style) {
        super(panel, title, value, style);
    }

    /**
     * Runs whether or not the data changed.
     */
    protected void onRefresh(boolean dataChanged) {
        getKeyboard().toggleMode();
    }
}
