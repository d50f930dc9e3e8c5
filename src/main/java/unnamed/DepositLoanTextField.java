/*
 * Text field for a deposit or loan number; the type is fixed at construction. Only digits, '-' and
 * '.' are kept, and each type treats one of the two as its separator and rewrites the other into
 * it. commit and notifyAction pass the cleaned text to an optional TitleListener for filtering.
 * isValid cleans the text, converts it to Western digits, strips leading zeros and then checks it.
 */
package unnamed;

public class DepositLoanTextField extends TextInput implements InputField {

    /**
     * Always DEPOSIT or LOAN, because setFieldType rejects any other value.
     */
    private byte fieldType;
    public static byte DEPOSIT = 0;
    public static byte LOAN = 1;
    /**
     * The separator kept in the text: '-' for DEPOSIT and '.' for LOAN.
     */
    private char digitSeparator;
    /**
     * The separator rewritten into digitSeparator: '.' for DEPOSIT and '-' for LOAN.
     */
    private char fractionSeparator;
    private TitleListener listener = null;

    public DepositLoanTextField(String label, byte fieldType, Style style) {
        super(label, "", 21, 6, style);
        setFieldType(fieldType);
    }

    /**
     * A type other than 0 or 1 throws a RuntimeException, so a field never exists with an
     * undefined type.
     */
    private void setFieldType(byte type) {
        if (type == DEPOSIT || type == LOAN) {
            this.fieldType = type;
            this.digitSeparator = type == DEPOSIT ? '-' : '.';
            this.fractionSeparator = type == DEPOSIT ? '.' : '-';
            return;
        }
        throw new RuntimeException("fieldType of DepositLoanTextField must be DEPOSIT(0) or LOAN(1)");
    }

    public void setChoiceList(TitleListener listener) {
        this.listener = listener;
    }

    /**
     * The field's text is rewritten by normalize before the listener sees it, so the filter and
     * the caller get the same cleaned string.
     */
    public String commit() {
        normalize();
        if (this.listener != null) {
            this.listener.applyFilter(super.getText());
        }
        return super.getText();
    }

    /**
     * A typed character commits the text to the list, as the on-screen keyboard's keys do; the
     * screen's onAction hears of the field only when the user activates it.
     */
    public void notifyAction() {
        commit();
    }

    // Keeps only digits and separators, replacing the other field type's separator
    private void normalize() {
        // For example, the DEPOSIT text "12.3a-4" becomes "12-3-4": the 'a' is dropped and '.'
        // becomes '-'.
        char[] charArray = super.getText().toCharArray();
        // cleaned can never be longer than the input, and only its first i characters are used for
        // the new text.
        char[] cleaned = new char[charArray.length];
        int i = 0;
        for (int k = 0; k < charArray.length; k++) {
            if (isAllowedChar(charArray[k])) {
                cleaned[i] = charArray[k] == this.fractionSeparator ? this.digitSeparator : charArray[k];
                i++;
            }
        }
        setText(new String(cleaned, 0, i));
    }

    /**
     * Drops each '0' that comes at the start of the result or right after a '-' or '.'. For
     * example, "007-010" becomes "7-10". A string of zeros such as "00" becomes "".
     */
    public String stripLeadingZeros(String str) {
        char[] charArray = str.toCharArray();
        char[] stripped = new char[charArray.length];
        int i = 0;
        for (int k = 0; k < charArray.length; k++) {
            if (i == 0 || stripped[i - 1] == '-' || stripped[i - 1] == '.') {
                if (charArray[k] != '0') {
                    stripped[i] = charArray[k];
                    i++;
                }
            } else {
                stripped[i] = charArray[k];
                i++;
            }
        }
        char[] result = new char[i];
        System.arraycopy(stripped, 0, result, 0, i);
        return new String(result);
    }

    protected boolean isAllowedChar(char c) {
        return Character.isDigit(c) || c == '.' || c == '-';
    }

    /**
     * The field's own text is changed as a side effect: it is left cleaned and in Western digits,
     * but the leading zeros are stripped only from the returned copy.
     */
    public String getNormalizedValue() {
        normalize();
        setText(AmountFormatter.toWesternDigits(super.getText()));
        return stripLeadingZeros(super.getText());
    }

    /**
     * The checks run in order: an empty value, then characters other than digits, '-' and '.',
     * then length. Each check uses a message for the field's type. A length failure also shows a
     * length alert on the display.
     */
    public boolean isValid() {
        String normalizedValue = getNormalizedValue();
        if (InputValidator.requireNonEmpty(normalizedValue, Localizer.getText(this.fieldType == DEPOSIT ? "validation.DepositRequiredField" : "validation.LoanRequiredField"))) {
            return false;
        }
        if (!InputValidator.requireAllowed(normalizedValue, new String(new char[]{'-', '.'}), Localizer.getText(this.fieldType == DEPOSIT ? "validation.NumericDepositNo" : "validation.NumericLoanNo"))) {
            return false;
        }
        if (InputValidator.isLengthInRange(normalizedValue)) {
            return true;
        }
        MainMidlet.getDisplay().setCurrent(this.fieldType == DEPOSIT ? Alerts.depositLengthAlert() : Alerts.loanLengthAlert());
        return false;
    }
}
