/*
 * Builds the whole detail screen once, in the constructor. The transfer status decides which
 * buttons appear and whether a name row is added. Fields are collected as localized title and
 * value pairs into a two-column table, and any pair whose value is null is dropped. Button presses
 * go to onCommand, matched by button identity. Soft commands go to onEvent, and both Back paths
 * return to the settings screen.
 */
package unnamed;

import java.util.Vector;

/**
 * Detail of one stored transfer. RTGS and ACH transfers can be inquired at the bank, and an ACH
 * transfer can be cancelled there.
 */
public class TransferDetailForm extends DockPanel implements CommandListener2, ActionHandler2 {

    /**
     * Indexed by the record status 0 to 4, as in TransferController.
     */
    private static final String[] TYPE_KEYS = {
            "transfer.cardToCardTitle",
            "transfer.cardToDepositTitle",
            "transfer.depositToDepositTitle",
            "transfer.rtgsTitle",
            "transfer.achTitle"
    };

    private UiController controller;
    private StoredRecord transfer;
    private Button backButton;
    private Button deleteButton;
    private Button helpButton;
    private Button inquiryButton;
    private Button cancelButton;

    /**
     * Private, so create is the only way to get a form.
     */
    private TransferDetailForm(UiController controller, StoredRecord transfer) {
        super(Localizer.get("labels.Transfer"));
        this.controller = controller;
        this.transfer = transfer;
        ActionCommand select = controller.getSelectCommand();

        backButton = createButton(Localizer.get("labels.Back"), IconRegistry.getBackImage(), select);
        deleteButton = createButton(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), select);
        helpButton = createButton(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), select);

        ItemGroup2 buttons = new ItemGroup2(false, Styles.buttoncontainerfour);
        buttons.add(helpButton);
        buttons.add(backButton);
        buttons.add(deleteButton);
        byte status = transfer.getStatus();
        // Status 3 is RTGS and status 4 is ACH, as in TYPE_KEYS. Both get an inquiry button, and
        // only ACH also gets cancel. For other statuses these fields stay null, so their branches
        // in onCommand match none of the form's buttons.
        if (status == 3 || status == 4) {
            inquiryButton = createButton(Localizer.get("labels.Status"), IconRegistry.getRefreshImage(), select);
            buttons.add(inquiryButton);
        }
        if (status == 4) {
            cancelButton = createButton(Localizer.get("labels.Cancel"), IconRegistry.getCancelImage(), select);
            buttons.add(cancelButton);
        }

        Vector titles = new Vector();
        Vector values = new Vector();
        // A status outside 0 to 4 gives an empty, non-null type text, so the row still appears
        // instead of the array index failing.
        addRow(titles, values, "labels.Type",
                status >= 0 && status < TYPE_KEYS.length ? Localizer.get(TYPE_KEYS[status]) : "");
        addRow(titles, values, "labels.source", transfer.getLabel());
        addRow(titles, values, "labels.Destination", transfer.getCode());
        // The description holds the amount as decimal text. A value that is not numeric makes
        // Double.valueOf throw, and the form is not built.
        addRow(titles, values, "labels.Amount", transfer.getDescription() == null ? null
                : AmountFormatter.formatCurrency(Double.valueOf(transfer.getDescription()), transfer.getExtra()));
        addRow(titles, values, "labels.Date",
                transfer.getCreatedAt() == null ? null : DateFormatter.formatDate(transfer.getCreatedAt()));
        addRow(titles, values, "labels.RefNum", transfer.getReference());
        if (status == 3 || status == 4) {
            // The note and owner are joined with a space, and trim removes that space when one
            // part is missing. For example, a null note with owner "A" gives " A", which becomes
            // "A". Both null give "", which still adds an empty row.
            String name = (transfer.getNote() == null ? "" : transfer.getNote()) + " "
                    + (transfer.getOwner() == null ? "" : transfer.getOwner());
            addRow(titles, values, "labels.Title", name.trim());
        }
        addItem(TableBuilder.buildVectorTable(titles, values, this));
        addSide(32, buttons);
        // Focus starts on Back, so the select key does not trigger Delete by accident.
        moveFocus(backButton, true);
        MainMidlet.resetTimer();

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static TransferDetailForm create(UiController controller, StoredRecord transfer) {
        return new TransferDetailForm(controller, transfer);
    }

    private Button createButton(String label, javax.microedition.lcdui.Image image, ActionCommand select) {
        Button button = new Button(label, image, 0, "", Styles.itemimage);
        button.setDefaultCommand(select);
        button.setListener(this);
        return button;
    }

    /**
     * A missing value leaves its row out.
     */
    private void addRow(Vector titles, Vector values, String key, String value) {
        // Titles and values are added together, so equal indexes in the two vectors stay paired
        // for the table.
        if (value != null) {
            titles.addElement(Localizer.get(key));
            values.addElement(value);
        }
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.showSettings();
        } else if (item == deleteButton) {
            controller.deleteTransfer(transfer);
        } else if (item == helpButton) {
            controller.showHelp(this, "help.TransferDetailUI");
        } else if (item == inquiryButton) {
            controller.transferStatus(transfer);
        } else if (item == cancelButton) {
            controller.cancelIbanTransfer(transfer);
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        // The Back soft command behaves like the Back button. Exit asks for confirmation and
        // passes this form as the screen to return to.
        if (command == controller.getBackCommand()) {
            controller.showSettings();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
