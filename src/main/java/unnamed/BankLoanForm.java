/*
 * Shows one loan's details in a two-by-four grid, with Back, Delete and Update buttons on a side
 * bar, and sends button presses and soft commands to the UiController. Callers build it through
 * create and then call showDetails with a LoanEntry before any button is used, because Delete and
 * Update hand that stored loan back to the controller. Back returns to the loan list whether it
 * comes from the button or from the controller's back command. Exit asks the controller to
 * confirm.
 */
package unnamed;

public class BankLoanForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private Button backCommand, updateCommand;
    private Button deleteCommand;
    private LoanEntry loan;
    private GridPanel detailTable;

    private BankLoanForm(UiController controller) {
        super(Localizer.get("forms.BankLoan"));
        this.controller = controller;

        // All three buttons share the controller's select command as their default, so pressing
        // select on a focused button calls onCommand with that button as the item.
        ActionCommand itemStyle = controller.getSelectCommand();
        detailTable = new GridPanel(2, 4, Styles.DETAIL_TABLE );
        detailTable.setWrapMode(0);

        updateCommand = new Button(Localizer.get("labels.Update1"),
                IconRegistry.getRefreshImage(), 0, "", Styles.BUTTON);
        updateCommand.setDefaultCommand(itemStyle);
        updateCommand.setListener(this);

        backCommand = new Button(Localizer.get("labels.Back"),
                IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
        backCommand.setDefaultCommand(itemStyle);
        backCommand.setListener(this);

        deleteCommand = new Button(Localizer.get("labels.Delete"),
        IconRegistry.getDeleteImage(), 0, "", Styles.BUTTON);
        deleteCommand.setDefaultCommand(itemStyle);
        deleteCommand.setListener(this);

        detailTable.setSpacing(2, 0);
        addItem(detailTable);

        ItemGroup2 cmdHolder = new ItemGroup2(false, Styles.BUTTON_BAR);
        cmdHolder.add(backCommand);
        cmdHolder.add(deleteCommand);
        cmdHolder.add(updateCommand);

        addSide(32, cmdHolder);

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static BankLoanForm create(UiController controller) {
        return new BankLoanForm(controller);
    }

    /**
     * Row 1 gets the localized headings and row 0 gets the values for the same four columns. The
     * loan is kept so that a later Delete or Update acts on it. Title and code are prefixed with
     * the Unicode left-to-right mark so they render left to right, and a null date is shown as
     * "-". The main timer is reset once the grid is filled.
     */
    public void showDetails(LoanEntry loan) {
        this.loan = loan;
        LoanDetail loanDetail = loan.getDetail();
        detailTable.setCell(1, 0, Localizer.get("labels.Title"), Styles.TABLE_LABEL);
        detailTable.setCell(1, 1, Localizer.get("labels.Code"), Styles.TABLE_LABEL);
        detailTable.setCell(1, 2, Localizer.get("labels.ProfitRate"), Styles.TABLE_LABEL);
        detailTable.setCell(1, 3, Localizer.get("labels.Date"), Styles.TABLE_LABEL);
        detailTable.setCell(0, 0, "\u200E"+loanDetail.getTitle(), Styles.TABLE_VALUE);
        detailTable.setCell(0, 1, "\u200E"+loanDetail.getCode(), Styles.TABLE_VALUE);
        detailTable.setCell(0, 2, AmountFormatter.formatAmount(loanDetail.getBalance(), true), Styles.TABLE_VALUE);
        detailTable.setCell(0, 3, (loan.getDate() == null) ? "-" : DateFormatter.formatDate(loan.getDate()), Styles.TABLE_VALUE);
        MainMidlet.resetTimer();
    }

    public void setDefaultCommand() {
        Widget item = backCommand;
        moveFocus(item, true);
    }

    /**
     * Items are matched by identity, and any item other than the three buttons is ignored.
     */
    public void onCommand(ActionCommand command, Widget item) {
       if (item == backCommand) {
               controller.showLoanList();
        } else if (item == deleteCommand){
            controller.deleteLoan(loan);
        } else if (item == updateCommand){
            controller.updateLoan(loan.getDetail().getCode(), loan);
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
               controller.showLoanList();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }

}
