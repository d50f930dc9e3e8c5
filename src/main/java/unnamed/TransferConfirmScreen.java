/*
 * Lets the user pick or type the destination of a transfer whose source is already chosen, then
 * moves the flow on. The factory stores the transfer record, the input field and the help return
 * title before building the form, because buildForm reads them. The field is paired with a
 * filtered list of choices, and picking an entry fills the field and runs the same path as
 * Continue. Continue validates the value, stores it as the record's code, may look up destination
 * details, and asks the controller to show the transfer page. Back saves the raw text and reopens
 * the transfer form.
 */
package unnamed;

public class TransferConfirmScreen extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2 {
    private TransferController context;
    private StoredRecord transfer;
    protected FilteredList accountList;
    private InputField sourceField;
    private String returnTitle;
    private Button continueButton;
    private Button backButton;
    private Button cancelButton;
    private Button helpButton;

    private TransferConfirmScreen(TransferController context) {
        super("");
        this.context = context;
        this.centerOnly = true;
        ActionCommand selectKey = context.getNavigator().getSelectCommand();
        continueButton = new Button(Localizer.get("labels.Continue"), IconRegistry.getNextTrImage(), 0, "", Styles.buttonStyle);
        continueButton.setDefaultCommand(selectKey);
        continueButton.setListener(this);
        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackTrImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(selectKey);
        backButton.setListener(this);
        cancelButton = new Button(Localizer.get("labels.Cancel"), IconRegistry.getCancelTrImage(), 0, "", Styles.buttonStyle);
        cancelButton.setDefaultCommand(selectKey);
        cancelButton.setListener(this);
        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(selectKey);
        helpButton.setListener(this);
        // The footer order is help, cancel, back, continue, and every button uses the navigator's
        // select command.
        ItemGroup2 group = new ItemGroup2(false, Styles.buttonGroupStyle);
        group.add(helpButton);
        group.add(cancelButton);
        group.add(backButton);
        group.add(continueButton);
        addSide(32, (Widget) group);
        setActionHandler((NavigationListener) this);
        addCommand(context.getNavigator().getExitCommand());
        setListener(this);
    }

    public static TransferConfirmScreen createTransferForm(TransferController controller, StoredRecord data, InputField input, String[] choices, String title, String returnBack) {
        TransferConfirmScreen screen = new TransferConfirmScreen(controller);
        screen.transfer = data;
        screen.sourceField = input;
        screen.returnTitle = returnBack;
        screen.setTitle(title);
        screen.buildForm(choices);
        return screen;
    }

    /**
     * The list is handed to the field as its choice list, and the field starts with the record's
     * current code.
     */
    private void buildForm(String[] choices) {
        this.accountList = new FilteredList(choices, (CommandListener2) this, Styles.itemslist);
        this.sourceField.setChoiceList(this.accountList);
        this.sourceField.setText(this.transfer.getCode());
        // The label text comes from "transfer.FromDesc" with the record's label as its argument.
        LabelItem label = new LabelItem((String) null, Localizer.get("transfer.FromDesc", new String[]{this.transfer.getLabel()}), 0);
        attachSide(16, label, Styles.labelStyle);
        addSide(16, (Widget) this.sourceField);
        addSide(-1, (Widget) this.accountList);
        moveFocus((Widget) this.sourceField, true);
        MainMidlet.resetTimer();
    }

    public void onAction(Widget widget) {
        if (widget == this.sourceField) {
            this.sourceField.clear();
        }
    }

    public void onCommand(ActionCommand command, Widget child) {
        if (child == this.continueButton) {
            if (validate()) {
                // Deposit and loan fields store their normalized value, and other fields store the
                // raw text.
                if (this.sourceField instanceof DepositLoanTextField) {
                    this.transfer.setCode(((DepositLoanTextField) this.sourceField).getNormalizedValue());
                } else {
                    this.transfer.setCode(this.sourceField.getValue());
                }
                // Runs before showTransferPage, so any owner and note it finds are already on the
                // record.
                loadDestinationInfo();
                this.context.showTransferPage(this.transfer);
            }
        } else if (child == this.helpButton) {
            // focusSide(1, false) runs before the help screen opens, and returnTitle is passed
            // along with this screen.
            focusSide(1, false);
            this.context.getNavigator().showHelp(this, this.returnTitle);
        } else if (child == this.backButton) {
            // Stores the raw text, not the normalized value, before going back to the form.
            this.transfer.setCode(this.sourceField.getValue());
            this.context.openTransferForm(this.transfer);
        } else if (child == this.cancelButton) {
            this.context.getNavigator().showMainScreen();
        } else if (child instanceof LabelItem) {
            // A list entry's text is taken after its first line break and trimmed, so "Savings\n
            // 1234 " becomes "1234". The list is then filtered and hidden, and the Continue path
            // runs with this value.
            this.sourceField.setText(stripFirstLine(((LabelItem) child).getText()));
            this.accountList.setFilter(this.sourceField.getValue());
            moveFocus((Widget) this.sourceField, false);
            this.accountList.setShown(false);
            onCommand(command, this.continueButton);
        }
    }

    public void onEvent(ActionCommand command, ResultListener cb) {
        if (command == this.context.getNavigator().getBackCommand()) {
            // The back command reuses the Back button's path.
            onCommand(command, this.backButton);
        } else if (command == this.context.getNavigator().getExitCommand()) {
            this.context.getNavigator().showScreen(this);
        }
    }

    private void loadDestinationInfo() {
        // Only IBAN fields look up a popular destination. Any failure is ignored and leaves the
        // record unchanged.
        if (this.sourceField instanceof IbanField) {
            try {
                PopularChoice pc = AccountService.create().findPopularDestination(this.sourceField.getValue());
                if (pc != null) {
                    this.transfer.setNote(pc.getExtra());
                    this.transfer.setOwner(pc.getCode());
                }
            } catch (Exception e) {
            }
        }
    }

    private String stripFirstLine(String text) {
        // 10 is the newline character. Text without one is returned unchanged.
        int del = text.indexOf(10);
        return del < 0 ? text : text.substring(del + 1).trim();
    }

    private boolean validate() {
        String value;
        if (this.sourceField instanceof DepositLoanTextField) {
            value = ((DepositLoanTextField) this.sourceField).getNormalizedValue();
        } else {
            value = this.sourceField.getValue();
        }
        // A value equal to the record's label is rejected with validation.sameCards for status 0
        // and validation.SameDeposits for status 2. With any other status it goes straight on to
        // the field's own check.
        if (value.equals(this.transfer.getLabel())) {
            if (this.transfer.getStatus() == 0) {
                this.context.getNavigator().showError(Localizer.get("validation.sameCards"), this);
                return false;
            } else if (this.transfer.getStatus() == 2) {
                this.context.getNavigator().showError(Localizer.get("validation.SameDeposits"), this);
                return false;
            }
        } else if (InputValidator.requireNonEmpty(this.sourceField.getValue().trim(), Localizer.get(this.transfer.getStatus() == 2 || this.transfer.getStatus() == 1 ? "validation.DestinationDepositRequiredField" : "validation.DestinationCardRequiredField"))) {
            return false;
        }
        // The final answer comes from the field's own isValid.
        return this.sourceField.isValid();
    }
}
