/*
 * Shows one automatic transfer as a label/value table above a set of action buttons, and routes
 * button presses and soft-key commands to UiController. Build it only through create: the private
 * constructor builds the buttons and fixes their layout, then showTransfer stores the transfer and
 * fills the table. The cancelable flag is set once in the constructor from the transfer's status.
 * It decides whether the cancel-service button exists, and onCommand checks it before comparing
 * against that button.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AutoTransferDetailForm extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    private Button detailsButton;
    private Button cancelServiceButton;
    private Button deleteButton;
    private Button backButton;
    private Button helpButton;
    private TransactionDto transfer;
    /**
     * Stays true unless the status is "CANCELED" or "FINISHED". When false, cancelServiceButton is
     * never created and remains null.
     */
    private boolean cancelable = true;

    private AutoTransferDetailForm(UiController controller, TransactionDto transfer) {
        super(Localizer.get("autoTransfer.Detail"));

        this.controller = controller;

        ActionCommand select = controller.getSelectCommand();
        // The non-short-circuit | evaluates both comparisons. For example, status "FINISHED" sets
        // cancelable to false, which selects the single four-button row below.
        if (transfer.getHeader().getStatus().equals("CANCELED") | transfer.getHeader().getStatus().equals("FINISHED")) {
            cancelable = false;
        }
        detailsButton = new Button(Localizer.get("labels.Details"), IconRegistry.getStatementImage(), 0, "", Styles.buttonStyle);
        detailsButton.setDefaultCommand(select);
        detailsButton.setListener((CommandListener2) this);

        if (cancelable) {
            cancelServiceButton = new Button(Localizer.get("labels.CancelService"), IconRegistry.getCancelTrImage(), 0, "", Styles.buttonStyle);
            cancelServiceButton.setDefaultCommand(select);
            cancelServiceButton.setListener((CommandListener2) this);
        }

        deleteButton = new Button(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.buttonStyle);
        deleteButton.setDefaultCommand(select);
        deleteButton.setListener((CommandListener2) this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(select);
        backButton.setListener((CommandListener2) this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(select);
        helpButton.setListener((CommandListener2) this);

        // A cancelable transfer gets two bottom rows: delete, cancel-service and details in a
        // three-button row, then help and back. Otherwise one row holds all four remaining
        // buttons.
        if (cancelable) {
            ItemGroup2 buttons = new ItemGroup2(false, Styles.threeButtonRowStyle);
            buttons.add(deleteButton);
            buttons.add(cancelServiceButton);
            buttons.add(detailsButton);
            ItemGroup2 buttons1 = new ItemGroup2(false, Styles.helpRowStyle);
            buttons1.add(helpButton);
            buttons1.add(backButton);
            addSide(Graphics.BOTTOM, buttons);
            addSide(Graphics.BOTTOM, buttons1);
        } else {
            ItemGroup2 buttons = new ItemGroup2(false, Styles.buttonRowStyle);
            buttons.add(helpButton);
            buttons.add(backButton);
            buttons.add(deleteButton);
            buttons.add(detailsButton);
            addSide(Graphics.BOTTOM, buttons);
        }
        addCommand(controller.getExitCommand());

        setListener(this);
    }

    /**
     * The constructor never assigns this.transfer; showTransfer does. onCommand relies on that, so
     * the form must come from this factory.
     */
    public static AutoTransferDetailForm create(UiController controller, TransactionDto transfer) {
        AutoTransferDetailForm form = new AutoTransferDetailForm(controller, transfer);
        form.showTransfer(transfer);
        return form;
    }

    private void showTransfer(TransactionDto transfer) {
        this.transfer = transfer;
        AutoTransferDto headerDto = this.transfer.getHeader();
        try {
            clearSide(-1);
            Style style = Styles.getStyleByName("containerTableLineTwoEqual");
            // Takes style value 5 up to its first '%' and parses it as a percentage, so "50%"
            // gives 0.5. With no '%', indexOf returns -1, substring throws, and the catch below
            // leaves the form without a table.
            String padding = style.getString(5);
            String str = padding.substring(0, padding.indexOf('%'));
            double aDouble = Double.parseDouble(str);
            double v = aDouble / 100;
            // title and content are parallel arrays: entry i of one labels entry i of the other.
            // Both must keep six entries in matching order.
            String title[] = new String[]{
                Localizer.get("labels.Serial"),
                Localizer.get("labels.SourceDeposit"),
                Localizer.get("labels.RegisterDate"),
                Localizer.get("labels.StartDate"),
                Localizer.get("labels.transactionCount"),
               Localizer.get("labels.Description")
            };

            String content[] = new String[]{
                headerDto.getSerial(),
                headerDto.getSourceDepositNumber(),
                DateFormatter.formatDate(headerDto.getRegisterDate()),
                DateFormatter.formatDate(headerDto.getStartDate()),
                Long.toString(headerDto.getTransactionCount()),
                  headerDto.getNote()
            };

            clearSide(-1);
            addItem(TableBuilder.buildTable(title, content, this, style));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        moveFocus(backButton, true);
        MainMidlet.resetTimer();
    }

    public void onCommand(ActionCommand cmd, Widget w) {
        if (w == backButton) {
            controller.showDestinationAutoTransfers();
        } else if (w == helpButton) {
            controller.showHelp(this, "help.AutoTransferListDetailUI");
        } else if (w == detailsButton) {
            controller.showDetails(transfer);
        } else if (cancelable && w == cancelServiceButton) {
            controller.cancelService(transfer);
        } else if (w == deleteButton) {
            controller.deleteTransfer(transfer);
        }
    }

    public void onEvent(ActionCommand cmd, ResultListener rl) {
        // The back soft key returns to the same destination list as the back button.
        if (cmd == controller.getBackCommand()) {
            controller.showDestinationAutoTransfers();
        } else if (cmd == controller.getExitCommand()) {
            controller.showScreen(this);
        }
    }
}
