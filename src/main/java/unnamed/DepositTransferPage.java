/*
 * Adds a side button to the transfer amount form for registering the amount as an automatic
 * transfer. Pressing it validates the amount, stores it in the record's description and passes the
 * record to the controller's transfer view. Every other command goes to the parent form.
 */
package unnamed;

/**
 * Amount page of a deposit-to-deposit transfer. Besides paying now, the amount can be registered
 * as an automatic transfer.
 */
public class DepositTransferPage extends TransferAmountForm {

    private Button autoTransferButton;

    public DepositTransferPage(String title, String helpKey, TransferController context, StoredRecord transfer) {
        super(title, helpKey, context, transfer);
        autoTransferButton = new Button(Localizer.get("autoTransfer.Add"), IconRegistry.getAutoTransferImage(), 0, "",
                Styles.itemimage);
        autoTransferButton.setDefaultCommand(context.getNavigator().getSelectCommand());
        autoTransferButton.setListener(this);
        addSide(-1, autoTransferButton);
    }

    public void onCommand(ActionCommand cmd, Widget w) {
        if (w == autoTransferButton) {
            if (validateAmount()) {
                // The amount travels in the description field, which DirectTransferThread also
                // sends as the amount. On a failed validation nothing is stored and no view opens.
                transfer.setDescription(amountField.getValue());
                context.showTransferView(transfer);
            }
        } else {
            super.onCommand(cmd, w);
        }
    }
}
