package unnamed;

/**
 * Card number input, up to 19 characters.
 */
public class PanField extends TextInput implements InputField {
    private TitleListener panListener = null;

    public PanField(String title, Style style) {
        super(title, "", 19, 5, style);
    }

    public void setChoiceList(TitleListener listener) {
        this.panListener = listener;
    }

    /**
     * Removes only the first '.', writes the result back to the field, then tells the listener if
     * one is set.
     */
    public String commit() {
        String value = getText();
        int dotPos = value.indexOf('.');
        if (dotPos >= 0) {
            value = value.substring(0, dotPos) + value.substring(dotPos + 1);
            setText(value);
        }
        if (panListener != null) {
            panListener.applyFilter(getText());
            return super.getText();
        } else {
            return super.getText();
        }
    }

    /**
     * A typed character commits the text to the list, as the on-screen keyboard's keys do; the
     * screen's onAction hears of the field only when the user activates it.
     */
    public void notifyAction() {
        commit();
    }

    public boolean isValid() {
        // The trimmed text with Western digits is written back to the field before the checks run.
        setText(AmountFormatter.toWesternDigits(getText().trim()));
        if (!InputValidator.requireDigits(getText(), Localizer.localize("validation.NumericPan"))) return false;
        // requireNonEmpty returns true for a failed check, so it is not negated here.
        if (InputValidator.requireNonEmpty(getText(), Localizer.localize("validation.CardRequiredField"))) return false;
        if (!InputValidator.validatePanLength(getText())) return false;
        return true;
    }
}
