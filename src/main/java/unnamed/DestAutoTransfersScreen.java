/*
 * Lists the automatic transfers held in AutoTransferStore. Callers use create, because the
 * constructor only builds the buttons while populate adds the rows. Each row is a selectable
 * group, and its index in entryList maps back to the same position in entries, so the two must
 * stay aligned. The buttons lead back, to help, or to a refreshed list through the controller, and
 * onEvent handles the back and exit commands.
 */
package unnamed;

import java.util.Vector;

/**
 * List of the stored automatic transfers: source deposit, serial and status per row. A row opens
 * the transfer's detail.
 */
public class DestAutoTransfersScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    /**
     * Vector of TransactionDto, index-aligned with the children of entryList; may be null or
     * empty.
     */
    private Vector entries;
    private ActionCommand style;
    private Button updateButton;
    private Button backButton;
    private Button helpButton;
    /**
     * Stays null until a non-empty list is shown; onCommand checks it before reading a row.
     */
    private ItemGroup2 entryList;
    private ItemGroup2 bottomBar;

    private DestAutoTransfersScreen(UiController controller) {
        super(Localizer.get("autoTransfer.List"));
        this.controller = controller;
        // A single select command serves as the default for all buttons and rows, so onCommand
        // tells them apart by the item.
        style = controller.getSelectCommand();

        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.itemimage);
        updateButton.setDefaultCommand(style);
        updateButton.setListener(this);
        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.itemimage);
        backButton.setDefaultCommand(style);
        backButton.setListener(this);
        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.itemimage);
        helpButton.setDefaultCommand(style);
        helpButton.setListener(this);
        bottomBar = new ItemGroup2(false, Styles.buttoncontainerthree);
        bottomBar.add(helpButton);
        bottomBar.add(backButton);
        bottomBar.add(updateButton);

        // Only exit is added as a screen command, though onEvent also reacts to the controller's
        // back command.
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static DestAutoTransfersScreen create(UiController controller) {
        DestAutoTransfersScreen screen = new DestAutoTransfersScreen(controller);
        screen.populate(AutoTransferStore.getInstance().getAutoTransfers());
        return screen;
    }

    /**
     * The header and every entry use this builder, so the three columns line up.
     */
    private ItemGroup2 buildRow(String deposit, String serial, String status, Style rowStyle) {
        ItemGroup2 row = new ItemGroup2(false, rowStyle);
        row.add(new LabelItem(null, deposit, 0));
        row.add(new LabelItem(null, serial, 0));
        row.add(new LabelItem(null, status, 0));
        return row;
    }

    /**
     * For an empty list a prompt to update is shown instead.
     */
    private void populate(Vector entries) {
        // Clearing first keeps a repeated populate from stacking a second list.
        clearItems();
        this.entries = entries;
        if (entries == null || entries.isEmpty()) {
            addItem(new LabelItem("", Localizer.get("messages.UpdateData"), Styles.p));
        } else {
            addSide(16, buildRow(Localizer.get("labels.SourceDeposit"), Localizer.get("labels.Serial"),
                    Localizer.get("labels.Status"), Styles.autotransferslisthdr));
            entryList = new ItemGroup2(false, Styles.containertableone);
            boolean odd = false;
            for (int i = 0; i < entries.size(); i++) {
                // Every element must be a TransactionDto, or this cast throws.
                AutoTransferDto header = ((TransactionDto) entries.elementAt(i)).getHeader();
                // The flag flips before use, so row 0 gets the bordereven style, row 1 the plain
                // border, row 2 bordereven again.
                odd = !odd;
                ItemGroup2 entry = new ItemGroup2(false,
                        odd ? Styles.containertableonebordereven : Styles.containertableoneborder);
                entry.add(buildRow(header.getSourceDepositNumber(), header.getSerial(),
                        header.getStatus() == null ? "" : header.getStatus(), Styles.autotransferslist));
                entry.setDefaultCommand(style);
                entry.setListener(this);
                entryList.add(entry);
            }
            addItem(entryList);
        }
        // The bar is added in both branches, so back, help and update stay reachable on an empty
        // list.
        addSide(32, bottomBar);
        MainMidlet.resetTimer();
        // Focus starts on back whether or not rows exist.
        moveFocus(backButton, true);
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.showAutoTransfers();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.AutoTransferListRequestUI");
        } else if (item == updateButton) {
            controller.showAutoTransferList();
        } else if (entryList != null) {
            // A negative or out-of-range index is ignored, so a selection with no matching entry
            // opens nothing.
            int row = entryList.getSelectedIndex();
            if (row >= 0 && row < entries.size()) {
                controller.showAutoTransferDetail((TransactionDto) entries.elementAt(row));
            }
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
            controller.showAutoTransfers();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
