/*
 * Shows each stored Account as a row of deposit key and localized currency name, under a header of
 * column titles, and opens the chosen deposit's details on select. populate keeps the vector it is
 * given, and onCommand maps the selected row index back into that vector, so the vector must not
 * change between the two. The buttons lead to the main screen, to transfers, to a reload of the
 * deposits, or to help.
 */
package unnamed;

import java.util.Vector;

/**
 * List of the stored deposits: number and currency per row. A row opens the deposit's balance
 * screen.
 */
public class DepositListScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    /**
     * This is the vector passed to populate, not a copy. Row indices of depositList index into it.
     */
    private Vector deposits;
    private ActionCommand style;
    private Button updateButton, addButton, backButton, helpButton;
    /**
     * depositList stays null until populate has built a non-empty list, and onCommand checks for
     * that before reading a row.
     */
    private ItemGroup2 depositList, commandGroup;

    private DepositListScreen(UiController controller) {
        super(Localizer.get("labels.DepositNo"));
        this.controller = controller;
        style = controller.getSelectCommand();

        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "",
                Styles.itemimage);
        updateButton.setDefaultCommand(style);
        updateButton.setListener(this);

        addButton = new Button(Localizer.get("labels.Add"), IconRegistry.getOpenDepositImage(), 0, "",
                Styles.itemimage);
        addButton.setDefaultCommand(style);
        addButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "",
                Styles.itemimage);
        backButton.setDefaultCommand(style);
        backButton.setListener(this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "",
                Styles.itemimage);
        helpButton.setDefaultCommand(style);
        helpButton.setListener(this);

        commandGroup = new ItemGroup2(false, Styles.buttoncontainerfour);
        commandGroup.add(helpButton);
        commandGroup.add(backButton);
        commandGroup.add(addButton);
        commandGroup.add(updateButton);

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static DepositListScreen create(UiController controller) {
        return new DepositListScreen(controller);
    }

    /**
     * Rebuilds the list from the given Account objects; the header row is a fixed side item, so
     * the row index is the index in the vector.
     */
    public void populate(Vector accounts) {
        clearItems();
        deposits = accounts;
        if (accounts == null || accounts.isEmpty()) {
            addItem(new LabelItem("", Localizer.get("messages.NoData"), Styles.p));
        } else {
            ItemGroup2 header = new ItemGroup2(false, Styles.autotransferslisthdr);
            header.addStyled(new LabelItem(Localizer.get("labels.DepositNum"), null, 0), Styles.tblheadercolumn);
            header.addStyled(new LabelItem(Localizer.get("labels.Currency"), null, 0), Styles.tblheadercolumn);
            addSide(16, header);

            depositList = new ItemGroup2(false, Styles.containertableone);
            // odd flips before each row, so the first row (i = 0) gets the even-border style, the
            // second the plain border, and they alternate from there.
            boolean odd = false;
            for (int i = 0; i < accounts.size(); i++) {
                Account account = (Account) accounts.elementAt(i);
                odd = !odd;
                ItemGroup2 row = new ItemGroup2(false, Styles.autotransferslist);
                row.add(new LabelItem(null, account.getKey(), 0));
                String currency = account.getHeader() == null ? null : account.getHeader().getCurrency();
                // The currency code picks a localized name through the key currencyType.<code>;
                // for example USD reads the text under currencyType.USD. No header or no code
                // leaves the cell empty.
                row.add(new LabelItem(null, currency == null ? "" : Localizer.get("currencyType." + currency), 0));
                // Each row is wrapped in its own entry group carrying the select command and this
                // listener. Selecting it therefore reaches onCommand with an item that matches
                // none of the buttons.
                ItemGroup2 entry = new ItemGroup2(false,
                        odd ? Styles.containertableonebordereven : Styles.containertableoneborder);
                entry.add(row);
                entry.setDefaultCommand(style);
                entry.setListener(this);
                depositList.add(entry);
            }
            addItem(depositList);
        }
        addSide(32, commandGroup);
        MainMidlet.resetTimer();
        moveFocus(backButton, true);
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.showMainScreen();
        } else if (item == addButton) {
            controller.showTransfers();
        } else if (item == updateButton) {
            controller.loadDeposits();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.SelectDepositUI");
        } else if (depositList != null) {
            // A negative index, or one at or past the vector's size, does nothing.
            int row = depositList.getSelectedIndex();
            if (row >= 0 && row < deposits.size()) {
                controller.showDepositDetails((Account) deposits.elementAt(row));
            }
        }
    }

    /**
     * The back command matches the Back button and goes to the main screen. Exit asks the
     * controller to confirm, passing this screen.
     */
    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
            controller.showMainScreen();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
