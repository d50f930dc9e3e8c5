/*
 * Shows stored transfers from TransferDao as a table with a Help and Back button bar. refresh
 * rebuilds everything: a header row, then one row per transfer with amount, date, destination and
 * a type icon, alternating the plain and alternate row styles. The buttons and every row share the
 * controller's select command, so all activations arrive in onCommand, which tells them apart by
 * widget and maps a selected row back into the transfers vector. refresh must have run before a
 * row can be opened, since historyList and transfers are filled there.
 */
package unnamed;

import java.util.Vector;

public class TransferHistoryScreen extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    /**
     * Snapshot taken at the last refresh; row indices in historyList map into it.
     */
    private Vector transfers;
    /**
     * The controller's select command, set as the default command of both buttons and every row.
     */
    private ActionCommand container;
    private ItemGroup2 historyList;
    private ItemGroup2 buttonBar;
    private Button backButton;
    private Button helpButton;

    private TransferHistoryScreen(UiController controller) {
        super(Localizer.get("forms.TransferHistory"));
        this.controller = controller;
        container = controller.getSelectCommand();

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0,
                "", Styles.buttonStyle);
        backButton.setDefaultCommand(container);
        backButton.setListener(this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "",
                Styles.buttonStyle);
        helpButton.setDefaultCommand(container);
        helpButton.setListener(this);

        // Help is added before Back, which fixes their order in the bar.
        buttonBar = new ItemGroup2(false, Styles.barStyle);
        buttonBar.add(helpButton);
        buttonBar.add(backButton);

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static TransferHistoryScreen create(UiController controller) {
        return new TransferHistoryScreen(controller);
    }

    /**
     * Puts amount and date side by side in one panel and the destination in a second; the
     * destination item's text may be rewritten.
     */
    private ItemGroup2 buildTransferRow(LabelItem amountItem, LabelItem dateItem, LabelItem destinationItem) {
        ItemGroup2 listRow = new ItemGroup2(false, Styles.rowStyle);
        ItemGroup2 namePanel = new ItemGroup2(false, Styles.pairStyle);
        ItemGroup2 accountPanel = new ItemGroup2(false, Styles.rowStyle);
        namePanel.add(0, amountItem);
        namePanel.add(1, dateItem);
        String accountNumber = destinationItem.getText();

        // wide destinations are split over two lines
        LabelItem numberLabel = new LabelItem(null, accountNumber);
        // Text wider than half the cached table width is split at its character midpoint. Example:
        // 16 characters give 8, a line break and 8; 15 give 7 and 8.
        if (numberLabel.measureText(accountNumber) > TableBuilder.getCachedWidth() / 2){
            destinationItem.setText(accountNumber.substring(0, accountNumber.length() / 2) + "\n" +
                    accountNumber.substring(accountNumber.length() / 2));
        }
        accountPanel.add(0, destinationItem);

        listRow.add(0, namePanel);
        listRow.add(1, accountPanel);
        return listRow;
    }

    public void refresh() {
        // Clearing first keeps repeated refreshes from stacking old rows.
        clearItems();
        transfers = TransferDao.getInstance().getTransfers();

        // Toggled before each row, so the first data row gets the plain style and the second the
        // alternate one.
        boolean useLightTheme = false;
        // With no transfers only a message is shown and historyList keeps whatever value it had.
        if (transfers == null || transfers.isEmpty()) {
            addItem(new LabelItem("", Localizer.get("transfer.historyEmpty"), Styles.emptyMessageStyle));
        } else {
            historyList = new ItemGroup2(false, Styles.listStyle);
            ItemGroup2 headerRow = buildTransferRow(
                    new LabelItem("", Localizer.get("labels.Amount"), 0),
                    new LabelItem("", Localizer.get("labels.Date"), 0),
                    new LabelItem("", Localizer.get("labels.Destination"), 0)
            );
            // Because the header is the first child, data row n sits at index n + 1 of
            // historyList.
            historyList.addStyled(headerRow, Styles.containertableonehdr);

            for (int i = 0; i < transfers.size(); i++) {
                StoredRecord transfer = (StoredRecord) transfers.elementAt(i);
                useLightTheme = !useLightTheme;

                ItemGroup2 listItem = new ItemGroup2(false, Styles.containertabletwotransfer);
                ItemGroup2 listRow = new ItemGroup2(false, Styles.rowStyle);
                System.out.println("trans " + transfer.getReference());
                // The amount comes from the record's description parsed as a double and formatted
                // with its extra value; the destination column shows the record's code.
                ItemGroup2 row = buildTransferRow(
                        new LabelItem(null, AmountFormatter.formatCurrency(Double.valueOf(
                                transfer.getDescription()), transfer.getExtra()), 0),
                        new LabelItem(null, DateFormatter.formatDate(transfer.getCreatedAt()), 0),
                        new LabelItem(null, transfer.getCode(), 0)
                );
                // The record's status picks the icon.
                Button image = createActionButton(transfer.getStatus());
                listItem.add(row);
                listItem.addStyled(image, Styles.iconCellStyle);

                listRow.add(listItem);
                listRow.setDefaultCommand(container);
                listRow.setListener(this);

                if (useLightTheme) {
                    historyList.add(listRow);
                } else {
                    historyList.addStyled(listRow, Styles.alternateRowStyle);
                }
            }
            addItem(historyList);
        }
        addSide(32, buttonBar);
        MainMidlet.resetTimer();
    }

    public void onOpen() {
        moveFocus(backButton, true);
    }

    /**
     * Types 2, 0 and 1 each get their own image; type 4 and every other value share the same
     * image.
     */
    private Button createActionButton(byte transferType) {
        if (transferType == 2)
            return new Button("", IconRegistry.getDepositToDepositImage(), 0,
                    "", Styles.iconStyle);
        if (transferType == 0)
            return new Button("", IconRegistry.getCardToCardImage(), 0, "",
                    Styles.iconStyle);
        if (transferType == 1)
            return new Button("", IconRegistry.getCartToDepositImage(), 0, "",
                    Styles.iconStyle);
        if (transferType == 4)
            return new Button("", IconRegistry.getTransferBank24Image(), 0, "",
                    Styles.iconStyle);
        return new Button("", IconRegistry.getTransferBank24Image(), 0, "",
                Styles.iconStyle);
    }

    public void onCommand(ActionCommand sender, Widget command) {
        // Compares the widget argument, not the command, since every button and row carries the
        // same command.
        if (command == backButton) {
            controller.showCurrencyRates();
        } else if (command == helpButton) {
            controller.showHelp(this, "help.TransferHistoryUI");
        } else {
            try {
                // Example: selected row 3 opens element 2 of transfers; the header at 0 opens
                // nothing.
                int row = historyList.getSelectedIndex();
                System.out.println("row: " + row);
                // row 0 is the header
                if (row > 0) {
                    StoredRecord transfer = (StoredRecord) transfers.elementAt(row - 1);
                    System.out.println("transfer " + transfer.getLabel());
                    controller.showTransferDetail(transfer);
                }
            } catch (Exception e) {
                // Any failure while resolving the row is printed and the screen stays as it is.
                e.printStackTrace();
            }
        }
    }

    public void onEvent(ActionCommand source, ResultListener event) {
        // The back command acts as if Back were pressed, exit asks for confirmation, and any other
        // source is ignored.
        if (source == controller.getBackCommand())
            onCommand(source, backButton);
        else if (source == controller.getExitCommand())
            controller.confirmExit(this);
    }
}
