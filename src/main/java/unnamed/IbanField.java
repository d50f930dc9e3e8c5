/*
 * Combines a fixed "IR" label with a numeric text input into one IBAN field. The input holds only
 * the part after the prefix: setText strips a leading "IR" and getIban adds it back. getValue, and
 * commit through it, first pass the full IBAN to an optional listener's applyFilter.
 */
package unnamed;

public class IbanField extends ItemGroup2 implements InputField {
    private TextInput ibanInput;
    private TitleListener changeListener = null;

    public IbanField(String s) {
        super(false, Styles.ibanStyle);
        setLabel(s);
        
        ibanInput = new TextInput(
                "",
                "",
                24,
                5
        );
        
        addLabel("IR", Styles.ibanLabelStyle);
        addStyled(ibanInput, Styles.numberfield);
    }

    public void setChoiceList(TitleListener titleListener) {
        this.changeListener = titleListener;
    }

    public String getValue() {
        if (changeListener != null) {
            changeListener.applyFilter(getIban());
        }
        return getIban();
    }

    public void setText(String iban) {
        // Null is passed through as it is; only a leading IR is removed, so "IR12" becomes "12".
        if (iban != null && iban.startsWith("IR")) {
            iban = iban.substring("IR".length());
        }

        ibanInput.setText(iban);
    }

    public void clear() {
        ibanInput.setText("");
    }

    public String commit() {
        return getValue();
    }

    public String getIban() {
        return "IR" + ibanInput.getText();
    }

    @Override
    public boolean isValid() {
        String iban = ibanInput.getText();

        // The checks run on the bare input without the prefix, each with its own localized
        // message, and the first that rejects ends the method with false.
        if (!InputValidator.requireDigits(iban, Localizer.getString("validation.EnglishNumber"))) {
            return false;
        } else if (InputValidator.requireNonEmpty(iban, Localizer.getString("validation.IBANRequiredField"))) {
            return false;
        } else if (!InputValidator.validateIbanLength(iban)) {
            return false;
        }

        return true;
    }

}
