/*
 * Screen where the user types or picks a card or deposit account for a transfer request. create
 * builds it and stores the request, input field and allowed accounts, then initForm ties a
 * filtered list of those accounts to the field and prefills it from the request label. Continue
 * validates the text against the allowed list, writes it and a type code into the request and
 * passes the request to openTransferTarget. Picking a list row copies its text into the field and
 * takes the same continue path, while Back, Cancel and Help hand off to the navigator.
 */
package unnamed;

public class CardDepositForm extends DockPanel
        implements CommandListener2, NavigationListener, ActionHandler2 {

    private TransferController flow;
    private StoredRecord request;
    protected FilteredList choiceList;
    private InputField accountField;
    private String helpId;
    private String[] validAccounts;

    private Button continueCommand;
    private Button backCommand;
    private Button cancelCommand;
    private Button helpCommand;

    /**
     * Builds only the button bar and command wiring; request, accountField and validAccounts are
     * still null here and are assigned afterwards by create.
     */
    private CardDepositForm(TransferController flow) {
        super("");
        this.flow = flow;

        centerOnly = true;

        // All four buttons share the navigator's select command as their default command, so
        // onCommand tells them apart by widget identity, not by command.
        ActionCommand command = flow.getNavigator().getSelectCommand();

        continueCommand = new Button(Localizer.localize("labels.Continue"), IconRegistry.getNextTrImage(), 0, "", Styles.BUTTON);
        continueCommand.setDefaultCommand(command);
        continueCommand.setListener(this);

        backCommand = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackTrImage(), 0, "", Styles.BUTTON);
        backCommand.setDefaultCommand(command);
        backCommand.setListener(this);

        cancelCommand = new Button(Localizer.localize("labels.Cancel"), IconRegistry.getCancelTrImage(), 0, "", Styles.BUTTON);
        cancelCommand.setDefaultCommand(command);
        cancelCommand.setListener(this);

        helpCommand = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
        helpCommand.setDefaultCommand(command);
        helpCommand.setListener(this);

        ItemGroup2 buttons = new ItemGroup2(false, Styles.buttoncontainerfour);
        buttons.add(helpCommand);
        buttons.add(cancelCommand);
        buttons.add(backCommand);
        buttons.add(continueCommand);

        addSide(32, buttons);
        setActionHandler(this);
        addCommand(flow.getNavigator().getExitCommand());
        setListener(this);
    }

    public static CardDepositForm create(TransferController flow, StoredRecord request, InputField accountField, String[] validAccounts
            , String title, String helpId) {
        // initForm must run after the fields below are set, because it reads request and
        // accountField.
        CardDepositForm frm = new CardDepositForm(flow);
        frm.request = request;
        frm.accountField = accountField;
        frm.helpId = helpId;
        frm.validAccounts = validAccounts;
        frm.setTitle(title);
        frm.initForm(validAccounts);
        return frm;
    }

    /**
     * The field gets the list as its choice list before it is prefilled with the request label and
     * focused.
     */
    private void initForm(String[] accountNames) {
        choiceList = new FilteredList(accountNames, this, Styles.itemslist);
        accountField.setChoiceList(choiceList);
        accountField.setText(request.getLabel());

        addSide(16, (Widget) accountField);
        addSide(-1, choiceList);
        moveFocus((Widget) accountField, true);
        MainMidlet.resetTimer();
    }

    /**
     * Activating the input field itself clears its text; any other widget is ignored.
     */
    public void onAction(Widget widget) {
        if (widget == accountField) {
            accountField.clear();
        }
    }

    public void onCommand(ActionCommand command, Widget widget) {
        if (widget == continueCommand) {
            if (validateInput()) {
                // The stored label is trimmed, the same form that validateInput compared against
                // the allowed accounts.
                request.setLabel(accountField.getValue().trim());
                request.setExtra(getTypeCode());

                flow.openTransferTarget(request);
            }
        } else if (widget == helpCommand) {
            focusSide(1, false);
            flow.getNavigator().showHelp(this, helpId);
        } else if (widget == backCommand) {
            flow.getNavigator().showCurrencyRates();
        } else if (widget == cancelCommand) {
            flow.getNavigator().showMainScreen();
        } else if (widget instanceof LabelItem) {
            accountField.setText(((LabelItem) widget).getText());
            onCommand(command, continueCommand);
        }
    }

    /**
     * The back command behaves like the Back button; the exit command calls navigator.show with
     * this form.
     */
    public void onEvent(ActionCommand command, ResultListener previous) {
        if (command == flow.getNavigator().getBackCommand()) {
            onCommand(command, backCommand);
        } else if (command == flow.getNavigator().getExitCommand()) {
            flow.getNavigator().show(this);
        }
    }

    /**
     * Returns true only for a trimmed, non-empty value equal to one entry of validAccounts. When
     * requireNonEmpty returns true the input is rejected, with a card or deposit message chosen by
     * whether the field is a PanField. Example: " 1234 " trims to "1234" and passes if
     * validAccounts holds "1234"; otherwise the navigator shows an error over this form.
     */
    private boolean validateInput() {
        final String account = accountField.getValue().trim();

        if (InputValidator.requireNonEmpty(account
                , Localizer.localize(accountField instanceof PanField ? "validation.CardRequiredField" : "validation.DepositRequiredField"))) {
            return false;
        }

        for (int i = validAccounts.length - 1; i >= 0; i--) {
            if (account.equals(validAccounts[i])) {
                return true;
            }
        }

        flow.getNavigator().showError(Localizer.localize(accountField instanceof PanField ? "validation.userCard" : "validation.userDeposit")
                , this);

        return false;
    }

    /**
     * A non-empty extra already on the request wins. Otherwise statuses 2, 3 and 4 look the label
     * up in DepositStore and return that deposit's currency, which expects the label to name a
     * stored deposit; any other status gives "IRR". Example: status 3 with label "A" returns the
     * currency of stored deposit "A".
     */
    private String getTypeCode() {
        if (request.getExtra() != null && request.getExtra().length() > 0) {
            return request.getExtra();
        }

        switch (request.getStatus()) {
            case 2:
            case 3:
            case 4:
                return DepositStore.getInstance().find(request.getLabel()).getHeader().getCurrency();
        }

        return "IRR";
    }
}
