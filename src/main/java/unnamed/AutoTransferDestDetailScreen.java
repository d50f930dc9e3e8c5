/*
 * Shows one destination auto-transfer's fields as a read-only table, with Help, Back and Delete
 * buttons in a bottom bar. Instances come from create. create builds the buttons through the
 * private constructor and then calls populate, so the table and the stored transfer are set before
 * the screen is returned. Button presses reach onCommand, which routes back, help and delete to
 * the UiController. Screen commands reach onEvent, which handles back and exit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AutoTransferDestDetailScreen extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;

    private OrderedItem transfer;
    private Button deleteButton;
    private Button backButton;
    private Button helpButton;

    /**
     * Private so that screens are built through create. All three buttons share the controller's
     * select command as their default command and report presses to this screen.
     */
    private AutoTransferDestDetailScreen(UiController controller) {
        super(Localizer.getText("autoTransfer.DestDetail"));
        this.controller = controller;

        ActionCommand cmd = controller.getSelectCommand();
        deleteButton = new Button(
                Localizer.getText("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.buttonStyle
        );
        deleteButton.setDefaultCommand(cmd);
        deleteButton.setListener(this);

        backButton = new Button(
                Localizer.getText("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle
        );
        backButton.setDefaultCommand(cmd);
        backButton.setListener(this);

        helpButton = new Button(
                Localizer.getText("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle
        );
        helpButton.setDefaultCommand(cmd);
        helpButton.setListener(this);

        // The footer shows Help, Back, Delete in that order and is docked at the bottom edge.
        final ItemGroup2 footerGroup = new ItemGroup2(false, Styles.commandBarStyle);
        footerGroup.add(helpButton);
        footerGroup.add(backButton);
        footerGroup.add(deleteButton);
        addSide(Graphics.BOTTOM, footerGroup);

        // Exit is the only command added here. onEvent also reacts to the controller's back
        // command.
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static AutoTransferDestDetailScreen create(UiController controller, OrderedItem transfer) {
        final AutoTransferDestDetailScreen transferDetailUI = new AutoTransferDestDetailScreen(controller);
        transferDetailUI.populate(transfer);
        return transferDetailUI;
    }

    private void populate(OrderedItem transfer){
        // The wrapper is kept so that Delete can hand the same OrderedItem back to the controller.
        this.transfer = transfer;
        DestAutoTransferDetailDto destTransfer = transfer.getItem();
        try {
            final Style evenStyle = Styles.getStyleByName("containerTableLineTwoEqual");
            // Clears side key -1 before the table is added.
            clearSide(-1);
            // One fraction flag serves both amounts so they are formatted alike. If either amount
            // has a fractional part, both are shown with fractions: for example, 1000 and 12.5
            // both show decimals.
            boolean hasFraction = AmountFormatter.hasFraction(destTransfer.getRequestedAmount()) ||
                    AmountFormatter.hasFraction(destTransfer.getTransferredAmount());
            // Labels and values are parallel arrays of ten entries each, and the i-th label heads
            // the i-th value, so the two must be changed together. Null dates and a null success
            // flag show "-". A non-null flag shows the Done or NotDone text.
            final Widget table = TableBuilder.buildTable(
                    new String[]{
                            Localizer.getText("labels.Serial"),
                            Localizer.getText("labels.TransactionSerial"),
                            Localizer.getText("labels.SourceDeposit"),
                            Localizer.getText("labels.DestDeposit"), // Destination deposit
                            Localizer.getText("autoTransfer.RequestedAmount"),
                            Localizer.getText("autoTransfer.TransferredAmount"),
                            Localizer.getText("labels.TransactionDate"),
                            Localizer.getText("autoTransfer.TransferredDate"),
                            Localizer.getText("autoTransfer.docNumber"),
                            Localizer.getText("autoTransfer.Result"),
                    },
                    new String[]{
                        destTransfer.getSerial(),
                        destTransfer.getTransactionSerial(),
                        destTransfer.getSourceDeposit(),
                        destTransfer.getDestinationDeposit(),
                        AmountFormatter.formatCurrency(
                                destTransfer.getRequestedAmount(), 
                                destTransfer.getCurrency(), 
                                hasFraction),
                        AmountFormatter.formatCurrency(
                                destTransfer.getTransferredAmount(), 
                                destTransfer.getCurrency(), 
                                hasFraction),
                        destTransfer.getTransactionDate()   == null?    "-": DateFormatter.formatDate(destTransfer.getTransactionDate()),
                        destTransfer.getTransferredDate()   == null?    "-": DateFormatter.formatDate(destTransfer.getTransferredDate()),
                        destTransfer.getDocNumber(),
                        destTransfer.getSuccessful()        == null?    "-":    
                        	destTransfer.getSuccessful().booleanValue()?    Localizer.getText("labels.Done"):
                        		Localizer.getText("labels.NotDone"),
                    },
                    this,
                    evenStyle
            );
            addItem(table);
        } catch (Exception e) {
            // A failure while building the table is only printed. The screen is still returned
            // without the table, and focus still moves to Back.
            e.printStackTrace();
        }
        // Focus starts on Back rather than on Delete.
        moveFocus(backButton, true);
        MainMidlet.resetTimer();
    }

    /**
     * Widgets are compared by identity with the three buttons. Any other widget passed here does
     * nothing.
     */
    public void onCommand(ActionCommand actionCommand, Widget widget){
        if (widget == backButton){
            controller.showDestAutoTransferScreen();
        } else if (widget == helpButton) {
            controller.showHelp(this, "help.DestinationAutoTransferDetailUI");
        } else if (widget == deleteButton) {
            // Deletion is left to the controller, which receives the OrderedItem that was passed
            // to create.
            controller.deleteDestAutoTransfer(transfer);
        }
    }

    public void onEvent(ActionCommand actionCommand, ResultListener resultListener) {
        if (actionCommand == controller.getBackCommand()){
            controller.showDestAutoTransferScreen();
        } else if (actionCommand == controller.getExitCommand()){
            controller.exit(this);
        }
    }
}
