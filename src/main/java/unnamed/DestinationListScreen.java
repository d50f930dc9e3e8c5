/*
 * Lists automatic-transfer destinations as a table of date, destination deposit and amount rows,
 * with help, back and update buttons below. create loads the entries through DestAutoTransferDao,
 * and createWithEntries builds the screen and fills it with populateEntries. Choosing a row looks
 * up the entry with the same index and asks the controller to show its detail. The buttons route
 * to other controller screens, and the update button asks the controller for the list again.
 */
package unnamed;

import java.util.Vector;

/**
 * Destination list screen for automatic transfers.
 */
public class DestinationListScreen extends DockPanel implements CommandListener2, ActionHandler2
{
	private UiController controller;
	/**
	 * Kept so that a selected row's index maps back to its OrderedItem; rows are added to
	 * entryList in this same order.
	 */
	private java.util.Vector entries;
	private ActionCommand style;
	private Button updateCommand;
    private Button backCommand;
	private Button helpCommand;
    private ItemGroup2 entryList;
    private ItemGroup2 bottomBar;

	private DestinationListScreen(UiController controller) {
		super(Localizer.getString("autoTransfer.DestinationList"));
		this.controller = controller;
        style = controller.getSelectCommand();

        updateCommand = new Button(Localizer.getString("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.BAR_BUTTON);
        updateCommand.setDefaultCommand(style);
        updateCommand.setListener(this);
		backCommand = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BAR_BUTTON);
		backCommand.setDefaultCommand(style);
		backCommand.setListener(this);
        helpCommand = new Button(Localizer.getString("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BAR_BUTTON);
		helpCommand.setDefaultCommand(style);
		helpCommand.setListener(this);
		bottomBar = new ItemGroup2(false, Styles.BUTTON_BAR);
        bottomBar.add(helpCommand);
        bottomBar.add(backCommand);
        bottomBar.add(updateCommand);
	
		addCommand(controller.getExitCommand());
		setListener(this);
	}

	public static DestinationListScreen create(UiController controller) {
		Vector entries = DestAutoTransferDao.getInstance().getAll();
		return createWithEntries(controller, entries);
	}

	public static DestinationListScreen createWithEntries(UiController controller, Vector entries) {
		DestinationListScreen screen = new DestinationListScreen(controller);
		screen.populateEntries(entries);
		return screen;
	}

    /**
     * Cells are added date, destination, amount to match the header, although the arguments arrive
     * in the reverse order.
     */
    private ItemGroup2 buildEntryRow(String amount, String destAcc, String date) {
        ItemGroup2 result = new ItemGroup2(false, Styles.ENTRY_ROW);
        LabelItem text;

        text = new LabelItem(null, date, 0);
        result.addStyled(text, Styles.ENTRY_CELL);

        text = new LabelItem(null, destAcc, 0);
        result.addStyled(text, Styles.ENTRY_CELL);

        text = new LabelItem(null, amount, 0);
        result.addStyled(text, Styles.ENTRY_LAST_CELL);

        return result;
    }

    private ItemGroup2 buildHeader() {
        ItemGroup2 header = new ItemGroup2(false, Styles.LIST_HEADER);
        LabelItem label;
        label = new LabelItem(Localizer.getString("labels.Date"), null, 0);
        header.addStyled(label, Styles.HEADER_CELL);
        label = new LabelItem(Localizer.getString("labels.DestDeposit"), null, 0);
        header.addStyled(label, Styles.HEADER_CELL);
        label = new LabelItem(Localizer.getString("labels.Amount"), null, 0);
        header.addStyled(label, Styles.HEADER_CELL);

        return header;
    }

	private void populateEntries(java.util.Vector entries) {
		// Existing items are removed first, so filling the screen again does not duplicate rows.
		clearItems();
		this.entries = entries;

		boolean isAlternate = false;

		// A null or empty list shows an update-data message instead of the header and table; the
		// button bar is added in both cases.
		if (entries == null || entries.isEmpty()) {
			addItem(new LabelItem("", Localizer.getString("messages.UpdateData"), Styles.MESSAGE_LABEL));
		} else {
			entryList = new ItemGroup2(false, Styles.ENTRY_LIST);

			addSide(16, buildHeader()); //add header
			for(int i=0; i < entries.size(); i++) {
				OrderedItem entr = (OrderedItem)entries.elementAt(i);

				// Toggled before use, so the first row gets ENTRY_ODD, the second ENTRY_EVEN, and
				// so on.
				isAlternate = !isAlternate;

                // The flag goes to formatCurrency so that an amount is formatted with or without
                // its fractional part.
                boolean amountHasFraction = AmountFormatter.hasFraction(entr.getItem().getTransferredAmount());

				ItemGroup2 row = buildEntryRow(
					AmountFormatter.formatCurrency(entr.getItem().getTransferredAmount(),
						entr.getItem().getCurrency(), amountHasFraction),
                    entr.getItem().getDestinationDeposit(),
                    DateFormatter.formatDate(entr.getItem().getTransactionDate()));

				ItemGroup2 theItem = isAlternate ? new ItemGroup2(false, Styles.ENTRY_ODD) : new ItemGroup2(false, Styles.ENTRY_EVEN);

				theItem.add(row);

				theItem.setDefaultCommand(style);
				theItem.setListener(this);

				entryList.add(theItem);
			}
            addItem(entryList);
		}
        addSide(32, bottomBar);
		MainMidlet.resetTimer();
		// Focus starts on the back button whether or not any rows were added.
		moveFocus(backCommand, true);
	}

	public void onCommand(ActionCommand command, Widget item) {
		if (item == backCommand) {
			controller.showAutoTransfers();
		} else if (item == helpCommand) {
			controller.showHelp(this, "help.DestinationAutoTransferListUI");
		} else if (item == updateCommand) {
            controller.showDestAutoTransferList();
		} else {
			try {
                // Any other item is an entry row; its position in entryList equals its index in
                // entries. A negative index means no row is selected. Any exception from the
                // lookup is printed, and the screen stays as it is.
                int selectedIndex = entryList.getSelectedIndex();
                if (selectedIndex >= 0) {
                    // handle selection if it exists
                    OrderedItem selectedEntry = (OrderedItem)entries.elementAt(selectedIndex);
                    if (selectedEntry != null) {
                        controller.showDetail(selectedEntry);
                    }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onEvent(final ActionCommand command, final ResultListener object) {
		if (command == controller.getBackCommand()) {
			controller.showAutoTransfers();
		} else if (command == controller.getExitCommand()) {
			controller.showScreen(this);
		}
	}
}
