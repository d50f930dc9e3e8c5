/*
 * Abstract screen for entering an amount for a StoredRecord. The record's description doubles as
 * the amount's storage. The constructor builds a label from the record's label and code, an amount
 * input prefilled from the description, and help, cancel, back and ok buttons. onCommand routes
 * those buttons to TransferController, and onEvent maps the back soft key onto the back button. Ok
 * writes the amount back only after validateAmount passes, and back writes it unvalidated.
 * Subclasses may override validateAmount.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TransferAmountForm extends DockPanel implements CommandListener2, ActionHandler2 {

    protected TransferController context;
    protected StoredRecord transfer;
    private String helpKey;
    protected TextInput amountField;
    protected Button okButton;
    private Button backButton;
    private Button cancelButton;
    private Button helpButton;

    public TransferAmountForm(String title, String helpKey, TransferController context, StoredRecord transfer) {
        super(title);
        this.context = context;
        this.transfer = transfer;
        this.helpKey = helpKey;

        centerOnly = true;

        ActionCommand select = context.getNavigator().getSelectCommand();

        amountField = new TextInput(Localizer.get("labels.Amount"), "", 15, 20, Styles.amountInputStyle);
        ViewBridge.setIndex(amountField, amountInputFlags());
        // The back button stores the typed text in the description, so the value reappears if the
        // form is built again for the same record.
        amountField.setText(transfer.getDescription());

        okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(select);
        okButton.setListener((CommandListener2) this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackTrImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(select);
        backButton.setListener((CommandListener2) this);

        cancelButton = new Button(Localizer.get("labels.Cancel"), IconRegistry.getCancelTrImage(), 0, "", Styles.buttonStyle);
        cancelButton.setDefaultCommand(select);
        cancelButton.setListener((CommandListener2) this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(select);
        helpButton.setListener((CommandListener2) this);

        ItemGroup2 buttons = new ItemGroup2(false, Styles.buttonRowStyle);
        buttons.add(helpButton);
        buttons.add(cancelButton);
        buttons.add(backButton);
        buttons.add(okButton);

        attachSide(-1, new LabelItem(null, Localizer.get("transfer.ToDesc", new String[]{transfer.getLabel(), transfer.getCode()}), 0), Styles.descriptionStyle);
        addSide(-1, amountField);
        addSide(Graphics.BOTTOM, buttons);

        addCommand(context.getNavigator().getExitCommand());
        setListener(this);
    }

    private int amountInputFlags() {
        // The input gets flags 2 when transfer.getExtra() is non-null and not "IRR"; null or "IRR"
        // gives 0.
        if (transfer.getExtra() != null && !transfer.getExtra().equals("IRR")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onCommand(ActionCommand cmd, Widget w) {
        if (w == okButton) {
            // On a failed check the form stays open and the record is left unchanged.
            if (validateAmount()) {
                transfer.setDescription((amountField.getValue()));
                context.navigateTransfer(transfer);
            }
        } else if (w == helpButton) {
            focusSide(1, false);
            context.getNavigator().showHelp(this, helpKey);
        } else if (w == backButton) {
            // The amount is saved even though it was not validated, so going back does not lose
            // the input.
            transfer.setDescription((amountField.getValue()));
            context.openTransferTarget(transfer);
        } else if (w == cancelButton) {
            // Cancel leaves without writing the amount into the record.
            context.getNavigator().showMainScreen();
        }
    }

    @Override
    public void onEvent(ActionCommand cmd, ResultListener result) {
        if (cmd == context.getNavigator().getBackCommand()) {
            // Routing through onCommand keeps the soft key and the back button on the same
            // save-and-return path.
            onCommand(cmd, backButton);
        } else if (cmd == context.getNavigator().getExitCommand()) {
            context.getNavigator().showScreen(this);
        }
    }

    protected boolean validateAmount() {
        String p = amountField.getValue();
        // requireNonEmpty returns true on failure, the opposite sense of the two checks below,
        // which fail by returning false. The checks run in order (non-empty, English digits with
        // "." allowed, positive), and the first failure stops validation.
        if (InputValidator.requireNonEmpty(p, Localizer.get("validation.AmountRequiredField"))) {
            return false;
        }

        if (!InputValidator.requireEnglishDigits(p, ".", Localizer.get("validation.EnglishNumber"))) {
            return false;
        }

        if (!InputValidator.requirePositive(p, Localizer.get("validation.PositiveAmount"))) {
            return false;
        }
        return true;
    }
}
