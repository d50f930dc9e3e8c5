/*
 * Screen listing loans, one row each with a status icon, the title and a due-date icon, above a
 * toolbar with update, add, back and help buttons. setLoans rebuilds the content and keeps the
 * vector. When a row is chosen, onCommand maps the list's selected index back to that vector's
 * DepositItem and hands it to the controller. Navigation for every button goes through the
 * controller.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

public class SelectLoanForm extends DockPanel implements CommandListener2,
		ActionHandler2 {

	private UiController controller;
	private Vector loans;
	private ActionCommand style;
	private ItemGroup2 loanList;
	private Button updateButton;
	private Button addButton;
	private Button backButton;
	private Button helpButton;
	private ItemGroup2 commandGroup;
	/**
	 * Set once per setLoans call, so every row's due date is measured against the same moment.
	 */
	private long now;

	public static SelectLoanForm create(UiController controller) {
		return new SelectLoanForm(controller);
	}

	private SelectLoanForm(UiController controller2) {
		super(Localizer.get("forms.SelectLoan"));
		controller = controller2;
		// The controller's select command is the default command on every button and row, so
		// onCommand tells them apart by identity.
		style = controller2.getSelectCommand();

		updateButton = new Button(Localizer
				.get("labels.Update1"), IconRegistry
				.getRefreshImage(), 0, "", Styles.toolbarButton);
		updateButton.setDefaultCommand(style);
		updateButton.setListener((CommandListener2) this);

		addButton = new Button(Localizer.get("labels.Add"),
				IconRegistry.getOpenDepositImage(), 0, "", Styles.toolbarButton);
		addButton.setDefaultCommand(style);
		addButton.setListener((CommandListener2) this);

		backButton = new Button(Localizer.get("labels.Back"),
				IconRegistry.getBackImage(), 0, "", Styles.toolbarButton);
		backButton.setDefaultCommand(style);
		backButton.setListener((CommandListener2) this);

		helpButton = new Button(Localizer.get("labels.Help"),
				IconRegistry.getHelpImage(), 0, "", Styles.toolbarButton);
		helpButton.setDefaultCommand(style);
		helpButton.setListener((CommandListener2) this);

		commandGroup = new ItemGroup2(false, Styles.loanToolbar);
		commandGroup.add(helpButton);
		commandGroup.add(backButton);
		commandGroup.add(addButton);
		commandGroup.add(updateButton);

		addCommand(controller2.getExitCommand());
		setListener(this);
	}

	public void setLoans(Vector loans2) {
		// Earlier rows and messages are removed before the new content is built.
		this.clearItems();
		this.loans = loans2;
		now = new Date().getTime();
		if ((loans2 == null) || (loans2.isEmpty())) {
			addItem(new LabelItem("", Localizer.get("messages.NoData"),
					Styles.noDataMessage));
		} else {
			loanList = new ItemGroup2(false, Styles.loanList);
			{
				ItemGroup2 row1 = new ItemGroup2(false, Styles.loanHeaderRow);
				row1.addStyled(new LabelItem(Localizer
						.get("labels.Status"), null, 0), Styles.loanHeaderCell);
				row1.addStyled(new LabelItem(Localizer
						.get("labels.strEnterLoan"), null, 0), Styles.loanHeaderCell);
				row1.addStyled(new LabelItem(Localizer
						.get("labels.Update1"), null, 0),
						Styles.loanHeaderCell);
				addSide(16, row1);
			}
			// odd flips before each row, so the first row gets the odd style and the rest
			// alternate.
			boolean odd = false;
			for (int i = 0; i < loans2.size(); i++) {
				DepositItem di = (DepositItem) loans2.elementAt(i);
				Loan loan = di.getPayload();
				odd = !odd;
				ItemGroup2 row;
				{
					row = new ItemGroup2(false, Styles.loanRow);
					{
						row.add(createStatusIcon(loan));
					}
					{
						row.addStyled(new LabelItem(null, loan.getTitle()),
								Styles.loanTitle);
					}
					{
						row.add(createDateIcon(loan));
					}
				}
				ItemGroup2 entry = odd ? new ItemGroup2(false, Styles.oddRow)
						: new ItemGroup2(false, Styles.evenRow);
				entry.add(row);
				entry.setDefaultCommand(style);
				entry.setListener((CommandListener2) this);

				// Rows are added in the same order as the vector, so a row's index in loanList is
				// its index in loans.
				this.loanList.add(entry);
			}
			addItem(loanList);
		}
		// The toolbar is docked whether or not there were loans.
		addSide(32, commandGroup);
		MainMidlet.resetTimer();
	}

	public void onShow() {
		moveFocus(backButton, true);
	}

	/**
	 * Colour is chosen by how long ago the due date was: under one day is green, under three days
	 * is yellow, otherwise red. Example: a due date 30 hours ago gives 30h, which is not under 24h
	 * but is under 72h, so yellow. A future date gives a negative difference and shows green. A
	 * null due date counts as 0, so it shows red.
	 */
	private Button createDateIcon(Loan loan) {

		final long dueDate = loan.getDueDate() == null ? 0 : loan.getDueDate()
				.getTime();

		if (now - dueDate < 24 * 60 * 60 * 1000) {
			return new Button("o", IconRegistry.getStateGreenImage(), 0,
					null, Styles.greenState);
		} else if (now - dueDate < 72 * 60 * 60 * 1000) {
			return new Button("o",
					IconRegistry.getStateYellowImage(), 0, null, Styles.yellowState);

		} else {
			return new Button("o", IconRegistry.getStateRedImage(), 0,
					null, Styles.redState);

		}
	}

	/**
	 * Maps the status text to an icon. Any status not listed gets the same red warning as
	 * LOAN_HAS_IMMATURE_UNPAID.
	 */
	private Button createStatusIcon(Loan loan) {
		if (loan.getStatus().equals("LOAN_HAS_NOT_IMMATURE")) {
			return new Button("x",
					IconRegistry.getGreenCircleImage(), 3, null, Styles.greenState);
		}
		if (loan.getStatus().equals("LOAN_HAS_IMMATURE_UNPAID")) {
			return new Button("x", IconRegistry
					.getWarningImage(), 3, null, Styles.redState);
		}
		if (loan.getStatus().equals("LOAN_HAS_NOT_IMMATURE_UNPAID")) {
			return new Button("x",
					IconRegistry.getYellowCircleImage(), 3, null,
					Styles.yellowState);
		}
		return new Button("x", IconRegistry.getWarningImage(),
				3, null, Styles.redState);
	}

	/**
	 * Toolbar buttons are matched by identity. Any other item is taken as a loan row.
	 */
	public void onCommand(ActionCommand ac, Widget item) {
		if (item == backButton) {
			controller.showMainScreen();
		} else if (item == updateButton) {
			controller.loadCards();
		} else if (item == addButton) {
			controller.showAboutScreen();
		} else if (item == helpButton) {
			controller.showHelp(this, "help.SelectLoanUI");
		} else {
			try {
				// Errors in this lookup are printed and the screen stays as it is.
				DepositItem di = (DepositItem) loans.elementAt(loanList
						.getSelectedIndex());
				if (di != null) {
					controller.showLoanDetails(di);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Back goes to the main screen. Exit is passed to the controller with this form.
	 */
	public void onEvent(ActionCommand ac, ResultListener item) {
		if (ac == controller.getBackCommand()) {
			controller.showMainScreen();
		} else if (ac == controller.getExitCommand()) {
			controller.show(this);
		}
	}
}
