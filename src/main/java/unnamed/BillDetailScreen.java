/*
 * Screen that shows one bill as a two-column grid of labels and values, with Back and Delete
 * buttons in a bar on the side. A caller gets it from create and then calls showBill, which stores
 * the bill and fills the grid. Button presses arrive in onCommand and soft commands in onEvent,
 * and both hand off to the shared UiController.
 */
package unnamed;

public class BillDetailScreen extends DockPanel implements CommandListener2, ActionHandler2 {
	private UiController navigator;
	/**
	 * Kept by showBill so that Delete can pass the same bill to the navigator.
	 */
	private BillInfo billInfo;
	private GridPanel table;
	private Button deleteCommand;
	private Button backCommand;

	/**
	 * Private so that instances come only from create. The constructor lays out the grid and
	 * buttons, and showBill fills in the content afterwards.
	 */
	private BillDetailScreen(UiController navigator) {
		super(Localizer.getString("labels.BillDetail"));
		this.navigator = navigator;
		ActionCommand display = navigator.getSelectCommand();
		this.table = new GridPanel(2, 8, Styles.detailTable);
		this.table.setWrapMode(0);
		this.table.setSpacing(2, 0);
		this.deleteCommand = new Button(Localizer.getString("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.commandButton);
		// Each button carries the navigator's select command and this listener, so activating it
		// calls onCommand with the button as the widget.
		this.deleteCommand.setDefaultCommand(display);
		this.deleteCommand.setListener((CommandListener2) this);
		this.backCommand = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.commandButton);
		this.backCommand.setDefaultCommand(display);
		this.backCommand.setListener((CommandListener2) this);
		ItemGroup2 commands = new ItemGroup2(false, Styles.commandBar);
		commands.add(this.backCommand);
		commands.add(this.deleteCommand);
		this.addItem(this.table);
		this.addSide(32, commands);
		this.addCommand(navigator.getExitCommand());
		this.setListener(this);
	}

	public static BillDetailScreen create(UiController navigator) {
		return new BillDetailScreen(navigator);
	}

	/**
	 * The labels are rewritten on every call. The values are written inside a try block, so the
	 * first getter or formatter that throws stops the remaining value cells from being updated,
	 * and they keep their earlier text. The error is only printed, and the timer is reset in any
	 * case.
	 */
	public void showBill(BillInfo billInfo) {
		this.billInfo = billInfo;
		// In these calls the first setCell argument selects the label column (1) or the value
		// column (0), and the second selects the row.
		this.table.setCell(1, 0, Localizer.getString("labels.BillType"), Styles.tableLabel);
		this.table.setCell(1, 1, Localizer.getString("labels.BillId"), Styles.tableLabel);
		this.table.setCell(1, 2, Localizer.getString("labels.PaymentId"), Styles.tableLabel);
		this.table.setCell(1, 3, Localizer.getString("labels.RefNum"), Styles.tableLabel);
		this.table.setCell(1, 4, Localizer.getString("labels.Amount"), Styles.tableLabel);
		this.table.setCell(1, 5, Localizer.getString("labels.Date"), Styles.tableLabel);
		this.table.setCell(1, 6, Localizer.getString("labels.Time"), Styles.tableLabel);
		this.table.setCell(1, 7, Localizer.getString("labels.source"), Styles.tableLabel);
		try {
			// The bill type is shown through a localized key built as "BillType." followed by the
			// type value.
			this.table.setCell(0, 0, Localizer.getString(new StringBuffer().append("BillType.").append(billInfo.getBill().getType()).toString()), Styles.tableValue);
			this.table.setCell(0, 1, billInfo.getBill().getRecordId().toString(), Styles.tableValue);
			this.table.setCell(0, 2, billInfo.getBill().getPayId().toString(), Styles.tableValue);
			this.table.setCell(0, 3, billInfo.getBill().getReferenceNumber(), Styles.tableValue);
			this.table.setCell(0, 4, AmountFormatter.formatCurrency(billInfo.getBill().getAmount(), billInfo.getBill().getCurrency(), false), Styles.tableValue);
			this.table.setCell(0, 5, DateFormatter.formatDate(billInfo.getBill().getPayTime()), Styles.tableValue);
			this.table.setCell(0, 6, DateFormatter.formatTime(billInfo.getBill().getPayTime()), Styles.tableValue);
			this.table.setCell(0, 7, billInfo.getSource(), Styles.tableValue);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		MainMidlet.resetTimer();
	}

	public void selectBackCommand() {
		this.moveFocus(this.backCommand, true);
	}

	@Override
	public void onCommand(ActionCommand action, Widget header) {
		// Buttons are matched by reference, so the check works only for the two buttons created in
		// the constructor.
		if (header == this.backCommand) {
			this.navigator.showBills();
		}
		else if (header == this.deleteCommand) {
			this.navigator.deleteBill(this.billInfo);
		}
	}

	@Override
	public void onEvent(ActionCommand evt, ResultListener response) {
		// Handles soft commands. Back returns to the bill list like the Back button, and the exit
		// command is passed on through showScreen(this).
		if (evt == this.navigator.getBackCommand()) {
			this.navigator.showBills();
		}
		else if (evt == this.navigator.getExitCommand()) {
			this.navigator.showScreen(this);
		}
	}
}
