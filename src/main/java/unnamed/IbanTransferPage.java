package unnamed;

/**
 * Amount page of an RTGS or ACH transfer to an IBAN; it also asks for the beneficiary's name and
 * family name, which the transfer request sends.
 */
public class IbanTransferPage extends TransferAmountForm {

    private TextInput nameField;
    private TextInput familyField;

    public IbanTransferPage(String title, String helpKey, TransferController context, StoredRecord transfer) {
        super(title, helpKey, context, transfer);
        // The record's note holds the beneficiary's name and its owner the family name. A missing
        // value shows as empty.
        nameField = new TextInput(Localizer.get("transfer.beneficiaryName"),
                transfer.getNote() == null ? "" : transfer.getNote(), 40, 0, Styles.amountInputStyle);
        familyField = new TextInput(Localizer.get("transfer.beneficiaryFamily"),
                transfer.getOwner() == null ? "" : transfer.getOwner(), 40, 0, Styles.amountInputStyle);
        addSide(-1, nameField);
        addSide(-1, familyField);
    }

    /**
     * The names are copied into the record before OK and Back, so they are kept either way.
     */
    public void onCommand(ActionCommand cmd, Widget w) {
        if (w == okButton) {
            // A true result from requireNonEmpty stops OK here, before the names are stored. The
            // family name is checked only once the name passes.
            if (InputValidator.requireNonEmpty(nameField.getText(), Localizer.get("validation.EmptyField"))
                    || InputValidator.requireNonEmpty(familyField.getText(), Localizer.get("validation.EmptyField"))) {
                return;
            }
        }
        transfer.setNote(nameField.getText());
        transfer.setOwner(familyField.getText());
        super.onCommand(cmd, w);
    }
}
