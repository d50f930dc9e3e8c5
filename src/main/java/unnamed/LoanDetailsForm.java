/*
 * Shows one loan's details in a two-column table with a bar of action buttons at the bottom, and
 * sends button presses and navigator commands back to the UiController. The static create builds
 * the form and then fills the table through showLoan, which also focuses the back button and
 * resets MainMidlet's timer. The buttons shown depend on isPaymentAllowed and isUpdatable, which
 * read the loan during construction, so the loan must be set before the button bar is built.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LoanDetailsForm extends DockPanel implements CommandListener2, ActionHandler2 {


    private UiController navigator;

    private DepositItem loan;

    /**
     * In showLoan the first setCell argument is 0 or 1 and the second runs up to 7, matching the
     * two columns and eight rows given here; labels sit in column 1 and values in column 0.
     */
    private GridPanel infoTable;

    private Button updateButton;
    private Button paymentButton;
    private Button deleteButton;
    private Button backButton;

    private LoanDetailsForm(UiController navigator, DepositItem loan) {
        super("");
        this.navigator = navigator;
        this.loan = loan;

        infoTable = new GridPanel(2, 8, Styles.detailTable);
        infoTable.setWrapMode(0);

        // Every button shares the navigator's select command as its default command and reports
        // presses to this form's onCommand.
        ActionCommand navigatorCommand = navigator.getSelectCommand();
        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage (), 0, "", Styles.iconButton);
        updateButton.setDefaultCommand(navigatorCommand);
        updateButton.setListener((CommandListener2) this);
        paymentButton = new Button(Localizer.get("labels.Payment"), IconRegistry.getMojoodiImage(), 0, "", Styles.iconButton);
        paymentButton.setDefaultCommand(navigatorCommand);
        paymentButton.setListener((CommandListener2) this);
        deleteButton = new Button(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.iconButton);
        deleteButton.setDefaultCommand(navigatorCommand);
        deleteButton.setListener((CommandListener2) this);
        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.iconButton);
        backButton.setDefaultCommand(navigatorCommand);
        backButton.setListener((CommandListener2) this);
        infoTable.setSpacing(2, 0);

        addItem(infoTable);
        // Back and delete are always shown, so the count starts at 2; a payable, enabled loan
        // reaches 4 and takes the four-button bar, which the default branch also covers.
        int count = 2;
        if (isPaymentAllowed())
            count++;

        if (isUpdatable())
            count++;

        ItemGroup2 buttonPanel;
        switch (count) {
            case 2:
                buttonPanel = new ItemGroup2(false, Styles.twoButtonBar);
                break;
            case 3:
                buttonPanel = new ItemGroup2(false, Styles.threeButtonBar);
                break;
            default:
                buttonPanel = new ItemGroup2(false, Styles.fourButtonBar);
                break;
        }
        // Buttons are added in a fixed order, back, delete, then payment and update when allowed,
        // so their number matches the count above.
        buttonPanel.add(backButton);
        buttonPanel.add(deleteButton);
        if (isPaymentAllowed())
            buttonPanel.add(paymentButton);

        if (isUpdatable())
            buttonPanel.add(updateButton);

        addSide(Graphics.BOTTOM, buttonPanel);

        addCommand(navigator.getExitCommand());
        setListener(this);
    }


    /**
     * True when the loan is payable or is not marked as the user's own, so any loan not marked
     * mine always gets a payment button.
     */
    public boolean isPaymentAllowed() {
        return loan.getPayload().isPayable() || !loan.getPayload().isMine();
    }

    /**
     * Uses the same enabled flag that chooses the full eight-row table in showLoan.
     */
    public boolean isUpdatable() {
        return loan.isEnabled();
    }

    public static LoanDetailsForm create(UiController navigator, DepositItem loan) {
        LoanDetailsForm form = new LoanDetailsForm(navigator, loan);
        form.showLoan(loan);
        return form;
    }

    /**
     * Picks one of three layouts: a single warning cell for loans not marked mine, amount and
     * status rows for disabled loans, and all eight rows for enabled ones.
     */
    private void showLoan(DepositItem userLoan) {
        int rowIndex = 0;

        loan = userLoan;
        setTitle(userLoan.getPayload().getLoanNumber());
        if (!loan.getPayload().isMine()) {
            infoTable.setCell(rowIndex, 0, Localizer.get("loan.notMine"), Styles.warningText);
        } else if (!userLoan.isEnabled()) {
            infoTable.setCell(1, rowIndex, Localizer.get("labels.Amount"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 1, Localizer.get("labels.Status"), Styles.tableLabel);
            infoTable.setCell(0, rowIndex, AmountFormatter.formatCurrency(userLoan.getPayload().getAmount(), userLoan.getPayload().getCurrency()), Styles.tableValue);
            infoTable.setCell(0, rowIndex + 1, Localizer.get("loan." + userLoan.getPayload().getStatus()), Styles.tableValue);
        } else {
            infoTable.setCell(1, rowIndex, Localizer.get("labels.Amount"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 1, Localizer.get("loan.countOfPaid"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 2, Localizer.get("loan.countOfMaturedUnpaid"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 3, Localizer.get("loan.countOfImmatureUnpaid"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 4, Localizer.get("labels.Status"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 5, Localizer.get("loan.penalty"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 6, Localizer.get("loan.totalMaturedUnpaidAmount"), Styles.tableLabel);
            infoTable.setCell(1, rowIndex + 7, Localizer.get("loan.delayForFirstUnpaid"), Styles.tableLabel);

            infoTable.setCell(0, rowIndex,
                    AmountFormatter.formatCurrency(userLoan.getPayload().getAmount(), userLoan.getPayload().getCurrency()), Styles.tableValue);
            // The three count rows all use the loan.xPaid pattern, filled with the paid, matured
            // unpaid and immature unpaid counts in turn.
            infoTable.setCell(0, rowIndex + 1, Localizer.format("loan.xPaid",
                    new String[]{Integer.toString(userLoan.getPayload().getPaidCount())}), Styles.tableValue);
            infoTable.setCell(0, rowIndex + 2, Localizer.format("loan.xPaid",
                    new String[]{Integer.toString(userLoan.getPayload().getMaturedUnpaidCount())}), Styles.tableValue);
            infoTable.setCell(0, rowIndex + 3, Localizer.format("loan.xPaid",
                    new String[]{Integer.toString(userLoan.getPayload().getImmatureUnpaidCount())}), Styles.tableValue);

            infoTable.setCell(0, rowIndex + 4, Localizer.get("loan." + userLoan.getPayload().getStatus()), Styles.tableValue);
            infoTable.setCell(0, rowIndex + 5,
                    AmountFormatter.formatCurrency(userLoan.getPayload().getPenalty(), userLoan.getPayload().getCurrency()), Styles.tableValue);
            // The total row adds the penalty to the matured unpaid amount before formatting, so
            // 500 unpaid plus a penalty of 20 shows 520 in the loan's currency.
            infoTable.setCell(0, rowIndex + 6,
                    AmountFormatter.formatCurrency(userLoan.getPayload().getMaturedUnpaidAmount() +
                                    userLoan.getPayload().getPenalty(),
                            userLoan.getPayload().getCurrency()), Styles.tableValue);

            infoTable.setCell(0, rowIndex + 7, Localizer.format("labels.xDay",
                    new String[]{Integer.toString(userLoan.getPayload().getDelayDays())}), Styles.tableValue);
        }
        focusBackButton();
        MainMidlet.resetTimer();
    }

    private void focusBackButton() {
        moveFocus(backButton, true);
    }

    /**
     * Buttons are told apart by identity; update and payment both open the loan form, passing
     * false and true as its second argument.
     */
    public void onCommand(ActionCommand c, Widget item) {
        if (item == backButton) {
            navigator.showLoans();
        } else if (item == updateButton) {
            navigator.showLoanForm(loan, false);
        } else if (item == paymentButton) {
            navigator.showLoanForm(loan, true);
        } else if (item == deleteButton) {
            navigator.deleteLoan(loan);
        }
    }

    /**
     * Back returns to the loan list and exit passes this form to confirmExit; any other command is
     * ignored.
     */
    public void onEvent(ActionCommand command, ResultListener resultListener) {
        if (command == navigator.getBackCommand()) {
            navigator.showLoans();
        } else if (command == navigator.getExitCommand()) {
            navigator.confirmExit(this);
        }
    }
}
