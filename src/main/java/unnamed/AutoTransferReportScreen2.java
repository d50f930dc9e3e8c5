/*
 * Builds a docked screen that lists the payments of one transaction, one styled row per payment
 * with its status and register date, above a help, back and update button bar. The static factory
 * constructs the screen and then fills it through showReport. The transaction kept in a field is
 * what the buttons and row selection hand back to the controller. A chosen row is resolved by
 * using the list's selected index as an index into the transaction's payment array, so the list
 * order must match the array order. Back and exit commands arrive through onEvent.
 */
package unnamed;

/**
 * This screen shows the transfer payments for a specific auto-transfer object.
 */
public class AutoTransferReportScreen2 extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;

    /**
     * Transaction last passed to showReport; back, update and row selection all pass it back to
     * the controller.
     */
    private TransactionDto report;

    /**
     * Select command from the controller, used as the default command of every button and every
     * row frame.
     */
    private ActionCommand commandSet;

    private Button updateButton;

    private Button backButton;

    private Button helpButton;

    private ItemGroup2 reportList;

    /**
     * Private; create runs showReport right after construction, so a screen is never returned
     * without its rows.
     */
    private AutoTransferReportScreen2(UiController controller) {
        super(Localizer.get("autoTransfer.Report"));
        this.controller = controller;
        this.commandSet = controller.getSelectCommand();
        this.updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.BUTTON);
        updateButton.setDefaultCommand(commandSet);
        updateButton.setListener((CommandListener2) this);

        this.backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
        backButton.setDefaultCommand(commandSet);
        backButton.setListener((CommandListener2) this);

        this.helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
        helpButton.setDefaultCommand(commandSet);
        helpButton.setListener((CommandListener2) this);

        ItemGroup2 buttonBar = new ItemGroup2(false, Styles.BUTTON_BAR);
        buttonBar.add(helpButton);
        buttonBar.add(backButton);
        buttonBar.add(updateButton);
        // Docked with side code 32, the same code the other screens use for their button bars.
        this.addSide(32, buttonBar);

        this.addCommand(controller.getExitCommand());
        this.setListener(this);
    }

    public static AutoTransferReportScreen2 create(UiController controller, TransactionDto report) {
        AutoTransferReportScreen2 screen = new AutoTransferReportScreen2(controller);
        screen.showReport(report);

        return screen;
    }

    /**
     * Adds the status cell before the date cell, matching the header's column order of Status then
     * TransactionDate.
     */
    private ItemGroup2 buildRow(String date, String statusInfo) {
        ItemGroup2 row = new ItemGroup2(false, Styles.REPORT_ROW);
        row.addStyled(new LabelItem(null, statusInfo, 0), Styles.TEXT_CELL);
        row.addStyled(new LabelItem(null, date, 0), Styles.TEXT_CELL);

        return row;
    }

    private ItemGroup2 buildHeader() {
        final ItemGroup2 header = new ItemGroup2(false, Styles.REPORT_HEADER);

        header.addStyled(new LabelItem(Localizer.get("labels.Status"), null, 0), Styles.HEADER_CELL);
        header.addStyled(new LabelItem(Localizer.get("labels.TransactionDate"), null, 0), Styles.HEADER_CELL);

        return header;
    }

    private void showReport(TransactionDto transaction) {
        this.report = transaction;

        // Clears the -1 area before rebuilding, so a later call replaces the no-data label or the
        // earlier list.
        clearSide(-1);

        boolean inc = false;
        PaymentDto[] payments;
        PaymentDto payment;
        ItemGroup2 row;
        ItemGroup2 rowFrame;
        // A null transaction, detail or payment array shows only the no-data label; reportList is
        // then not built, so no row can be chosen.
        if (transaction == null || transaction.getDetail() == null || transaction.getDetail().getDetails() == null) {
            addItem(
                    new LabelItem("", Localizer.get("messages.NoData"), Styles.NO_DATA));
        } else {
            payments = transaction.getDetail().getDetails();
            reportList = new ItemGroup2(false, Styles.LIST);

            addSide(16, buildHeader());

            for (int i = 0; i < payments.length; i++) {
                payment = payments[i];
                // rows alternate between two styles
                inc = !inc;
                // Status text comes from the key "status." plus the payment's status code.
                row = buildRow(DateFormatter.formatDate(payment.getRegisterDate()), Localizer.get("status." + payment.getStatus()));
                if (inc) {
                    rowFrame = new ItemGroup2(false, Styles.ROW_ODD);
                } else {
                    rowFrame = new ItemGroup2(false, Styles.ROW_EVEN);
                }

                rowFrame.add(row);

                rowFrame.setDefaultCommand(commandSet);
                // Each row frame reports to this screen, so choosing a row reaches the final
                // branch of onCommand.
                rowFrame.setListener((CommandListener2) this);
                reportList.add(rowFrame);
            }
            addItem(reportList);
        }

        MainMidlet.resetTimer();
        moveFocus(backButton, true);

    }

    /**
     * Dispatches on widget identity; anything other than the three buttons is taken to be a
     * payment row.
     */
    public void onCommand(ActionCommand command, Widget widget) {
        if (widget == backButton) {
            controller.showAutoTransfer(report);
        } else if (widget == updateButton) {
            controller.refreshAutoTransferReport(report);
        } else if (widget == helpButton) {
            controller.showHelp(this, "help.AutoTransferReportUI");
        } else {
            try {
                // Rows were added in array order, so the selected row index is the payment index;
                // any exception here, such as a null detail or an index out of range, is printed
                // and the selection is ignored.
                PaymentDto transfer = report.getDetail().getDetails()[reportList.getSelectedIndex()];
                if (transfer != null) {
                    controller.showPaymentDetail(report, transfer);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles screen-level commands: back returns to the auto-transfer view, exit asks for
     * confirmation.
     */
    public void onEvent(ActionCommand command, ResultListener listener) {
        if (command == controller.getBackCommand()) {
            controller.showAutoTransfer(report);
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
