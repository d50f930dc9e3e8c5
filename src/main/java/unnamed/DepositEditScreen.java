/*
 * Builds a statement screen for one deposit from the DepositStatementsDto attached to its Account,
 * with help, back, by-date and update buttons docked beside the table. Button presses reach
 * onCommand and become controller calls, while the back and exit commands arrive in onEvent.
 * setDeposit must run before the screen is used: the button group is only docked there, and
 * deposit stays null until then.
 */
package unnamed;

/**
 * Statement of one deposit: the last entries the bank sent, one row per entry with its date,
 * description, balance and available balance.
 */
public class DepositEditScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    private Account deposit;
    private ActionCommand style;
    private Button updateButton, byDateButton, backButton, helpButton;
    private ItemGroup2 commandGroup;

    private DepositEditScreen(UiController controller) {
        super(Localizer.get("forms.Statement"));
        this.controller = controller;
        // style holds the controller's select command, which every button takes as its default
        // command so that a select press lands in onCommand.
        style = controller.getSelectCommand();

        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "",
                Styles.itemimage);
        updateButton.setDefaultCommand(style);
        updateButton.setListener(this);

        byDateButton = new Button(Localizer.get("labels.OnDate"), IconRegistry.getStatementImage(), 0, "",
                Styles.itemimage);
        byDateButton.setDefaultCommand(style);
        byDateButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "",
                Styles.itemimage);
        backButton.setDefaultCommand(style);
        backButton.setListener(this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "",
                Styles.itemimage);
        helpButton.setDefaultCommand(style);
        helpButton.setListener(this);

        commandGroup = new ItemGroup2(false, Styles.buttoncontainerfour);
        commandGroup.add(helpButton);
        commandGroup.add(backButton);
        commandGroup.add(byDateButton);
        commandGroup.add(updateButton);

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static DepositEditScreen create(UiController controller) {
        return new DepositEditScreen(controller);
    }

    /**
     * Shows the statement stored with the deposit, or a no-data message when there is none.
     */
    public void setDeposit(Account account) {
        // Clears first, so calling setDeposit again replaces the earlier table or message rather
        // than adding a second one.
        clearItems();
        deposit = account;
        setTitle(account.getKey());
        DepositStatementsDto statements = account.getAttachment();
        // A null attachment, a null array and an empty array all fall to the single no-data label.
        if (statements == null || statements.getStatements() == null || statements.getStatements().length == 0) {
            addItem(new LabelItem("", Localizer.get("messages.NoData"), Styles.p));
        } else {
            // currency is null when the account has no header, and that null is passed on to
            // formatCurrency.
            String currency = account.getHeader() == null ? null : account.getHeader().getCurrency();
            ItemGroup2 table = new ItemGroup2(false, Styles.containertableone);
            DepositStatement[] rows = statements.getStatements();
            for (int i = 0; i < rows.length; i++) {
                ItemGroup2 row = new ItemGroup2(false, Styles.statementtable);
                // A missing field shows an empty string instead of dropping its label. Every row
                // therefore keeps four cells in the same order: date, description, balance,
                // available.
                row.add(new LabelItem(Localizer.get("labels.Date"),
                        rows[i].getTransactionDate() == null ? "" : DateFormatter.formatDate(rows[i].getTransactionDate())));
                row.add(new LabelItem(Localizer.get("labels.Description"),
                        rows[i].getDescription() == null ? "" : rows[i].getDescription()));
                row.add(new LabelItem(Localizer.get("labels.RealBalance"),
                        rows[i].getBalance() == null ? "" : AmountFormatter.formatCurrency(rows[i].getBalance(), currency)));
                row.add(new LabelItem(Localizer.get("labels.AvailableAmount"),
                        rows[i].getAvailableBalance() == null ? ""
                                : AmountFormatter.formatCurrency(rows[i].getAvailableBalance(), currency)));
                table.add(row);
            }
            addItem(table);
        }
        addSide(32, commandGroup);
        MainMidlet.resetTimer();
        // Focus starts on Back, so the first select press returns to the deposit details.
        moveFocus(backButton, true);
    }

    /**
     * Here By date opens the deposit actions screen, and Update asks the controller to fetch this
     * deposit's statement again.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.showDepositDetails(deposit);
        } else if (item == updateButton) {
            controller.loadDepositStatement(deposit);
        } else if (item == byDateButton) {
            controller.showDepositActions(deposit);
        } else if (item == helpButton) {
            controller.showHelp(this, "help.DepositStatementUI");
        }
    }

    /**
     * The back command does the same as the Back button. Exit asks the controller to confirm,
     * passing this screen.
     */
    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
            controller.showDepositDetails(deposit);
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
