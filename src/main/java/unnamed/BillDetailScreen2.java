/*
 * Shows one bill's details as a two-column, read-only table with a single back button in a footer
 * group. The static factory builds the screen and then fills the table from a report DTO plus the
 * bill and payment ids passed alongside it. Labels go in column 1 and values in column 0, each
 * written in its own pass. Optional rows are skipped with the same presence test in both passes,
 * so each label and its value stay on the same row. Both the back button and the back command lead
 * to the branches screen through the controller.
 */
package unnamed;

import java.util.Date;

public class BillDetailScreen2 extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private GridPanel detailTable;
    private Button backButton;

    /**
     * Private, so screens come from create, which fills the table right after construction.
     */
    private BillDetailScreen2(UiController controller) {
        super(Localizer.get("labels.BillDetail"));
        this.controller = controller;
        ActionCommand selectKey = controller.getSelectCommand();
        // Two columns and seven rows, one row for each possible field: type, bill id, payment id,
        // reference, amount, status and date.
        this.detailTable = new GridPanel(2, 7, Styles.tableStyle);
        this.detailTable.setWrapMode(0);
        this.detailTable.setSpacing(2, 0);
        this.backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        this.backButton.setDefaultCommand(selectKey);
        this.backButton.setListener((CommandListener2) this);
        ItemGroup2 group = new ItemGroup2(false, Styles.footerGroupStyle);
        group.add(this.backButton);
        addItem(this.detailTable);
        addSide(32, (Widget) group);
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static BillDetailScreen2 create(UiController controller2, BillReportDto data, String billId, String paymentId) {
        BillDetailScreen2 screen = new BillDetailScreen2(controller2);
        screen.fillTable(data, billId, paymentId);
        return screen;
    }

    /**
     * Each optional row that is absent moves the rows below it up. Example: with no type and no
     * reference, bill id lands on row 0, payment id on 1, amount on 2, status on 3 and date on 4.
     * Any condition added to one pass must also be added to the other.
     */
    public void fillTable(BillReportDto data, String billId, String paymentId) {
        int row = 0;
        if (hasValue((Object) data.getType())) {
            this.detailTable.setCell(1, row++, Localizer.get("labels.BillType"), Styles.keyStyle);
        }
        this.detailTable.setCell(1, row++, Localizer.get("labels.BillId"), Styles.keyStyle);
        this.detailTable.setCell(1, row++, Localizer.get("labels.PaymentId"), Styles.keyStyle);
        if (hasValue((Object) data.getReferenceNumber())) {
            this.detailTable.setCell(1, row++, Localizer.get("labels.RefNum"), Styles.keyStyle);
        }
        if (hasValue((Object) data.getAmount())) {
            this.detailTable.setCell(1, row++, Localizer.get("labels.Amount"), Styles.keyStyle);
        }
        this.detailTable.setCell(1, row++, Localizer.get("labels.Status"), Styles.keyStyle);
        if (hasValue(data.getPayDate())) {
            // This is the last row, so row is not advanced.
            this.detailTable.setCell(1, row, Localizer.get("labels.Date"), Styles.keyStyle);
        }
        // The second pass starts again at row 0 so each value sits beside the label already
        // written.
        row = 0;
        try {
            if (hasValue((Object) data.getType())) {
                // The shown text is looked up with a key built from "BillType." followed by the
                // raw type.
                this.detailTable.setCell(0, row++, Localizer.get(new StringBuffer().append("BillType.").append(data.getType()).toString()), Styles.valueStyle);
            }
            this.detailTable.setCell(0, row++, billId, Styles.valueStyle);
            this.detailTable.setCell(0, row++, paymentId, Styles.valueStyle);
            if (hasValue((Object) data.getReferenceNumber())) {
                this.detailTable.setCell(0, row++, data.getReferenceNumber(), Styles.valueStyle);
            }
            if (hasValue((Object) data.getAmount())) {
                this.detailTable.setCell(0, row++, AmountFormatter.formatCurrency(Double.valueOf(data.getAmount()), data.getCurrency()), Styles.valueStyle);
            }
            this.detailTable.setCell(0, row++, data.isPaid() ? Localizer.get("loan.countOfPaid") : Localizer.get("loan.UNPAID"), Styles.valueStyle);
            if (hasValue(data.getPayDate())) {
                this.detailTable.setCell(0, row, DateFormatter.formatDate(data.getPayDate()), Styles.valueStyle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MainMidlet.resetTimer();
    }

    public void onCommand(ActionCommand command, Widget child) {
        if (child == this.backButton) {
            goBack();
        }
    }

    public void onEvent(ActionCommand command, ResultListener cb) {
        if (command == this.controller.getBackCommand()) {
            goBack();
        } else if (command == this.controller.getExitCommand()) {
            this.controller.showScreen(this);
        }
    }

    private void goBack() {
        this.controller.showBranches();
    }

    /**
     * Treats null, an empty String and a Date at epoch zero as absent. Any other object, including
     * a zero number, counts as present.
     */
    private boolean hasValue(Object value) {
        if (value != null) {
            if (value instanceof String && ((String) value).length() == 0) {
                return false;
            }
            if ((value instanceof Date) && ((Date) value).getTime() == 0) {
                return false;
            }
            return true;
        }
        return false;
    }
}
