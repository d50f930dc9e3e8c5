/*
 * Bill selection screen. The constructor builds four action buttons, and loadBills fills a table
 * from BillDao with a header row plus one selectable row per bill showing reference, amount, date
 * and type. All buttons and rows share the controller's select command and report to onCommand,
 * which dispatches on the widget that fired. A widget matching no button is taken as a bill row
 * and mapped to billList by its table index minus one. loadBills must run before a row can be
 * chosen, because it fills both billTable and billList.
 */
package unnamed;

import java.util.Vector;

public class SelectBillForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;

    private Vector billList;

    private Button paymentButton;
    private Button backButton;
    private Button helpButton;
    private Button reportButton;
    private ItemGroup2 billTable;

    private ActionCommand display;

    private ItemGroup2 buttonPanel;

    /**
     * The constructor is private, so instances come only from create.
     */
    private SelectBillForm(UiController controller) {
        super(Localizer.get("forms.SelectBillUI"));

        this.controller = controller;

        // One select command serves every button and bill row, so onCommand tells them apart by
        // widget identity rather than by command.
        display = controller.getSelectCommand();

        paymentButton = new Button(Localizer.get("forms.BillPayment"),
                IconRegistry.getMojoodiImage(), 0, "", Styles.formButton);

        paymentButton.setDefaultCommand(display);
        paymentButton.setListener((CommandListener2) this);

        backButton = new Button(Localizer.get("labels.Back"),
                IconRegistry.getBackImage(), 0, "", Styles.formButton);
        backButton.setDefaultCommand(display);
        backButton.setListener((CommandListener2) this);

        helpButton = new Button(Localizer.get("labels.Help"),
                IconRegistry.getHelpImage(), 0, "", Styles.formButton);
        helpButton.setDefaultCommand(display);
        helpButton.setListener((CommandListener2) this);

        reportButton = new Button(Localizer.get("forms.BillPaymentReportRequest"),
                IconRegistry.getStatementImage(), 0, "", Styles.formButton);
        reportButton.setDefaultCommand(display);
        reportButton.setListener((CommandListener2) this);

        // Buttons appear in the order help, back, payment, report inside a four-slot container.
        buttonPanel = new ItemGroup2(false, Styles.buttoncontainerfour);

        buttonPanel.add(helpButton);
        buttonPanel.add(backButton);
        buttonPanel.add(paymentButton);
        buttonPanel.add(reportButton);

        // The form listens to itself, so the exit command, and any back command, reaches onEvent.
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static SelectBillForm create(UiController controller) {
        return new SelectBillForm(controller);
    }

    /**
     * Puts first alone in the left panel and second and third in slots 0 and 1 of the right panel;
     * the header and every bill use it, so the columns line up.
     */
    private ItemGroup2 buildRowPanel(LabelItem first,
                                     LabelItem second,
                                     LabelItem third) {
        ItemGroup2 rowPanel = new ItemGroup2(false,
                Styles.rowPanel);

        ItemGroup2 panelLeft = new ItemGroup2(false,
                Styles.rowLeftPanel);
        ItemGroup2 panelRight = new ItemGroup2(false,
                Styles.rowRightPanel);

        panelLeft.setAt(0, first);

        panelRight.setAt(0, second);
        panelRight.setAt(1, third);

        rowPanel.setAt(0, panelLeft);
        rowPanel.setAt(1, panelRight);

        return rowPanel;
    }

    public void loadBills() {
        // Clearing first stops repeated loads from stacking tables on the form.
        clearItems();

        billList = BillDao.getInstance().getBills();

        // A null or empty list shows only an empty-state label and builds no table.
        if ((billList == null) || (billList.isEmpty())) {
            addItem(new LabelItem("", Localizer.get("bill.emptyForm"),
                    Styles.emptyMessage));
        } else {
            int trRank = 0;
            billTable = new ItemGroup2(false,
                    Styles.containertableone);

            ItemGroup2 headRow = buildRowPanel(new LabelItem("", Localizer.get("labels.RefNum"), 0),
                    new LabelItem("", Localizer.get("labels.Amount"), 0),
                    new LabelItem("", Localizer.get("labels.Date"), 0));

            // The header is child 0 of billTable, which is why onCommand subtracts one from the
            // selected index.
            billTable.addStyled(headRow, Styles.headerRow);

            for (int i = 0; i < billList.size(); i++) {
                BillInfo bill = (BillInfo) billList.elementAt(i);
                CardBillPaymentDto info = bill.getBill();

                // alternate the styling of consecutive rows
                trRank = (trRank == 0) ? 1 : 0;

                // tr holds the info panel and the type cell; tr2 wraps it and carries the select
                // command and listener, so the whole row can be selected.
                ItemGroup2 tr = new ItemGroup2(false, Styles.billRow);
                ItemGroup2 tr2 = new ItemGroup2(false, Styles.rowPanel);

                // The amount is formatted together with the bill's currency; the date is the
                // bill's pay time.
                ItemGroup2 billInfo = buildRowPanel(new LabelItem(null, info.getReferenceNumber(), 0),
                        new LabelItem(null, AmountFormatter.formatCurrency(info.getAmount(), info.getCurrency(), false), 0),
                        new LabelItem(null, DateFormatter.formatDate(info.getPayTime()), 0));

                Button typeLabel;
                // The type string picks both the localized label and the icon; the two
                // municipality types get no icon, and any unmatched type shows the UNKNOWN label
                // with the generic bill image.
                if (info.getType().equals("MOBILE_PHONE")) {
                    typeLabel = new Button(Localizer.get("BillType.MOBILE_PHONE"),
                            IconRegistry.getHamrahAvalImage(), 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("IMMOBILE_PHONE")) {
                    typeLabel = new Button(Localizer.get("BillType.IMMOBILE_PHONE"),
                            IconRegistry.getMokhaberatImage(), 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("ELECTRICITY")) {
                    typeLabel = new Button(Localizer.get("BillType.ELECTRICITY"),
                            IconRegistry.getElectricityImage(), 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("WATER")) {
                    typeLabel = new Button(Localizer.get("BillType.WATER"),
                            IconRegistry.getWaterImage(), 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("GAS")) {
                    typeLabel = new Button(Localizer.get("BillType.GAS"),
                            IconRegistry.getGazImage(), 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("MUNICIPALITY_DUE")) {
                    typeLabel = new Button(Localizer.get("BillType.MUNICIPALITY_DUE"), null, 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("MUNICIPALITY_7")) {
                    typeLabel = new Button(Localizer.get("BillType.MUNICIPALITY_7"), null, 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("TAX")) {
                    typeLabel = new Button(Localizer.get("BillType.TAX"), IconRegistry.getMalyatiImage(), 0, "", Styles.billTypeButton);
                } else if (info.getType().equals("CUSTOM")) {
                    typeLabel = new Button(Localizer.get("BillType.CUSTOM"), IconRegistry.getBillImage(), 0, "", Styles.billTypeButton);
                } else {
                    typeLabel = new Button(Localizer.get("BillType.UNKNOWN"), IconRegistry.getBillImage(), 0, "", Styles.billTypeButton);
                }

                tr.add(billInfo);
                tr.addStyled(typeLabel, Styles.billTypeCell);

                tr2.add(tr);
                tr2.setDefaultCommand(display);
                tr2.setListener((CommandListener2) this);

                // trRank flips before each row, so it is 1 for the first bill, 0 for the second,
                // and so on; odd-numbered bills get the plain style and even-numbered ones the
                // alternate style.
                if (trRank != 0) {
                    billTable.add(tr2);
                } else {
                    billTable.addStyled(tr2, Styles.alternateRow);
                }
            }

            addItem(billTable);
        }
        // The button panel is docked after the content in both the empty and the filled case.
        addSide(32, buttonPanel);

        MainMidlet.resetTimer();
    }

    public void focusPayment() {
        moveFocus(paymentButton, true);
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.goBack();
        } else if (item == paymentButton) {
            controller.showBillPayment();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.SelectBillUI");
        } else if (item == reportButton) {
            controller.showBillReport();
        } else {
            // Any other widget is treated as a bill row: a selected index of 3 picks billList
            // element 2; index 0, the header, and negative values are ignored, and any exception
            // is printed and swallowed.
            try {
                int row = billTable.getSelectedIndex();
                System.out.println("row = " + row);
                // row 0 is the header
                if (row > 0) {
                    BillInfo bill = (BillInfo) billList.elementAt(row - 1);
                    if (bill != null) {
                        controller.showBill(bill);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the back and exit commands are handled; other commands arriving here are ignored.
     */
    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == controller.getBackCommand()) {
            controller.goBack();
        } else if (command == controller.getExitCommand()) {
            controller.exitForm(this);
        }
    }
}
