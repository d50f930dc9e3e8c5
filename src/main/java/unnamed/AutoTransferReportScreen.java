/*
 * Read-only screen showing one payment of an automatic transfer as a two-column label and value
 * table, with a Back button. Screens are built only through create, which fills the table and then
 * records the transaction. That transaction is where both the Back button and the back command
 * return to, via showTransactionReport.
 */
package unnamed;

public class AutoTransferReportScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    private TransactionDto transaction;
    private Button backCommand;

    /**
     * Private, so the transaction field is set only by create; the Back button and the exit
     * command are both wired here, before any content is added.
     */
    private AutoTransferReportScreen(UiController uiController) {
        super(Localizer.getText("autoTransfer.ReportDetail"));
        this.controller = uiController;
        ActionCommand exitCommand = uiController.getExitCommand();
        this.backCommand = new Button(Localizer.getText("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.backItemStyle);
        this.backCommand.setDefaultCommand(exitCommand);
        this.backCommand.setListener((CommandListener2) this);
        addSide(32, this.backCommand);
        addCommand(uiController.getExitCommand());
        setListener(this);
    }

    /**
     * populateDetails reads only the payment, so it can run before transaction is assigned; the
     * handlers that use transaction only run after create returns.
     */
    public static AutoTransferReportScreen create(UiController uiController, TransactionDto transactionDto, PaymentDto paymentDto) {
        AutoTransferReportScreen screen = new AutoTransferReportScreen(uiController);
        screen.populateDetails(paymentDto);
        screen.transaction = transactionDto;
        return screen;
    }

    /**
     * Any exception while building the table is printed and swallowed, so focus still moves to
     * Back and the timer is still reset, even if the table is missing.
     */
    private void populateDetails(PaymentDto paymentDto) {
        try {
            clearSide(-1);
            Style tableStyle = Styles.getStyleByName("containerTableLineTwoEqual");
            clearSide(-1);
            // One fraction flag is shared by both amounts so they print in the same style: an
            // amount with a fraction and a fee without one are both shown with fractions.
            boolean withFraction = AmountFormatter.hasFraction(paymentDto.getAmount()) || AmountFormatter.hasFraction(paymentDto.getFee());
            // The labels and values are matched by position, ten of each. Null amounts and dates
            // show "-". The Disable flag shows "-" when null, Done when true and NotDone when
            // false.
            addItem(TableBuilder.buildTable(new String[]{Localizer.getText("labels.Serial"), Localizer.getText("loan.documentNum"), Localizer.getText("labels.SourceDeposit"), Localizer.getText("labels.DestDeposit"), Localizer.getText("autoTransfer.RequestedAmount"), Localizer.getText("autoTransfer.TransferredAmount"), Localizer.getText("labels.TransactionDate"), Localizer.getText("autoTransfer.TransferredDate"), Localizer.getText("labels.Status"), Localizer.getText("autoTransfer.Result")}, new String[]{paymentDto.getSerial(), paymentDto.getSourceAccount(), paymentDto.getDestinationAccount(), paymentDto.getDescription(), paymentDto.getAmount() == null ? "-" : AmountFormatter.formatCurrency(paymentDto.getAmount(), paymentDto.getNote(), withFraction), paymentDto.getFee() == null ? "-" : AmountFormatter.formatCurrency(paymentDto.getFee(), paymentDto.getNote(), withFraction), paymentDto.getRegisterDate() == null ? "-" : DateFormatter.formatDate(paymentDto.getRegisterDate()), paymentDto.getStartDate() == null ? "-" : DateFormatter.formatDate(paymentDto.getStartDate()), Localizer.getText("status." + paymentDto.getStatus()), paymentDto.getDisable() == null ? "-" : paymentDto.getDisable().booleanValue() ? Localizer.getText("labels.Done") : Localizer.getText("labels.NotDone")}, this, tableStyle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        moveFocus(this.backCommand, true);
        MainMidlet.resetTimer();
    }

    /**
     * Only the Back button is handled here; taps on any other widget are ignored.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == this.backCommand) {
            this.controller.showTransactionReport(this.transaction);
        }
    }

    /**
     * The back command returns to the transaction report, as the Back button does; the exit
     * command passes this screen to showScreen.
     */
    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == this.controller.getBackCommand()) {
            this.controller.showTransactionReport(this.transaction);
        } else if (command == this.controller.getExitCommand()) {
            this.controller.showScreen(this);
        }
    }
}
