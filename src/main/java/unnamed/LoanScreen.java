/*
 * Loan list screen. showLoans rebuilds its content from a Vector of LoanEntry, with one row per
 * loan showing the formatted balance, the title and a coloured status button based on how old the
 * entry's date is. A command bar with Help, Back, Add and Update is added after the list each
 * time. Selecting a row opens that loan through the navigator, and the other commands route to
 * navigator actions.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

public class LoanScreen extends DockPanel implements CommandListener2, ActionHandler2 {
	private UiController navigator;
	private Vector loans;
	/**
	 * Captured once per showLoans, so every row's age is measured against the same instant.
	 */
	private long now;
	private ActionCommand display;
	private ItemGroup2 loanList;
	private ItemGroup2 commands;
	private Button updateCommand;
	private Button addCommand;
	private Button backCommand;
	private Button helpCommand;

	/**
	 * The command bar is built here but added only by showLoans, after clearItems, so it always
	 * follows the current list or the no-data message.
	 */
	private LoanScreen(UiController navigator) {
		super(Localizer.getString("forms.BankLoan"));
		this.navigator = navigator;
		this.display = navigator.getSelectCommand();
		this.updateCommand = new Button(Localizer.getString("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.commandButton);
		this.updateCommand.setDefaultCommand(this.display);
		this.updateCommand.setListener((CommandListener2) this);
		this.addCommand = new Button(Localizer.getString("labels.Add"), IconRegistry.getOpenDepositImage(), 0, "", Styles.commandButton);
		this.addCommand.setDefaultCommand(this.display);
		this.addCommand.setListener((CommandListener2) this);
		this.backCommand = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.commandButton);
		this.backCommand.setDefaultCommand(this.display);
		this.backCommand.setListener((CommandListener2) this);
		this.helpCommand = new Button(Localizer.getString("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.commandButton);
		this.helpCommand.setDefaultCommand(this.display);
		this.helpCommand.setListener((CommandListener2) this);
		this.commands = new ItemGroup2(false, Styles.loanCommandBar);
		this.commands.add(this.helpCommand);
		this.commands.add(this.backCommand);
		this.commands.add(this.addCommand);
		this.commands.add(this.updateCommand);
		this.addCommand(navigator.getExitCommand());
		this.setListener(this);
	}

	public static LoanScreen create(UiController navigator) {
		return new LoanScreen(navigator);
	}

	public void showLoans(Vector result) {
		// Clearing first keeps repeated refreshes from stacking old rows, headers and command
		// bars.
		this.clearItems();
		this.loans = result;
		this.now = Calendar.getInstance().getTime().getTime();
		if (this.loans != null && !this.loans.isEmpty()) {
			this.loanList = new ItemGroup2(false, Styles.listGroup);
			ItemGroup2 header = new ItemGroup2(false, Styles.listHeader);
			// The header labels follow the cell order of each row: balance, title, status.
			header.addStyled(new LabelItem(Localizer.getString("labels.Rate"), null, 0), Styles.headerCell);
			header.addStyled(new LabelItem(Localizer.getString("labels.Title"), null, 0), Styles.headerCell);
			header.addStyled(new LabelItem(Localizer.getString("labels.Update1"), null, 0), Styles.headerCell);
			this.addSide(16, header);
			int i = 0;
			for (int index = 0; index < result.size(); ++index) {
				LoanEntry loan = (LoanEntry) result.elementAt(index);
				LoanDetail detail = loan.getLoanInfo();
				ItemGroup2 group = new ItemGroup2(false, Styles.listRow);
				// i flips on every row, so index 0 gets the odd style, index 1 the even style, and
				// so on alternately.
				i = (i == 0) ? 1 : 0;
				ItemGroup2 item = null;
				if (i != 0) {
					item = new ItemGroup2(false, Styles.oddRow);
				} else {
					item = new ItemGroup2(false, Styles.evenRow);
				}
				group.addStyled(new LabelItem(null, AmountFormatter.formatAmount(detail.getBalance(), true), 0), Styles.rateCell);
				group.addStyled(new LabelItem(null, detail.getTitle(), 0), Styles.titleCell);
				group.add(this.createStatusItem(loan));
				item.add(group);
				// Giving each row the select command and this listener makes activating a row
				// reach the final else branch of onCommand.
				item.setDefaultCommand(this.display);
				item.setListener((CommandListener2) this);
				this.loanList.add(item);
			}
			this.addItem(this.loanList);
		} else {
			// A null or empty result shows a no-data message instead of a list.
			this.addItem(new LabelItem("", Localizer.getString("messages.NoData"), Styles.messageText));
		}
		this.addSide(32, this.commands);
		MainMidlet.resetTimer();
	}

	public void selectBackCommand() {
		this.moveFocus(this.backCommand, true);
	}

	/**
	 * A missing date gives red. Otherwise an age under 86,400,000 ms (one day) gives green, under
	 * 259,200,000 ms (three days) gives yellow, and anything older gives red. For example, a date
	 * two days old is 172,800,000 ms, which gives yellow. A date later than now has a negative age
	 * and gives green.
	 */
	private Button createStatusItem(LoanEntry loan) {
		Button status = null;
		if (loan.getDate() == null) {
			status = new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.statusRed);
		} else {
			long date = (loan.getDate() == null) ? 0L : loan.getDate().getTime();
			if (this.now - date < 86400000L) {
				status = new Button("o", IconRegistry.getStateGreenImage(), 0, null, Styles.statusGreen);
			} else if (this.now - date < 259200000L) {
				status = new Button("o", IconRegistry.getStateYellowImage(), 0, null, Styles.statusYellow);
			} else {
				status = new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.statusRed);
			}
		}
		return status;
	}

	@Override
	public void onCommand(ActionCommand action, Widget header) {
		if (header == this.backCommand) {
			this.navigator.showTransferScreen();
		} else if (header == this.updateCommand) {
			this.navigator.updateLoans("LOAN");
		} else if (header == this.addCommand) {
			this.navigator.showAddBankLoanCode();
		} else if (header == this.helpCommand) {
			this.navigator.showHelp(this, "help.BankLoanUI");
		} else {
			try {
				// Rows were added in the same order as the loans vector, so the list's selected
				// index picks the matching entry. Any exception, such as an out-of-range index, is
				// only printed.
				LoanEntry selected = (LoanEntry) this.loans.elementAt(this.loanList.getSelectedIndex());
				if (selected != null) {
					this.navigator.showLoan(selected);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onEvent(ActionCommand evt, ResultListener response) {
		// The soft Back command goes to the transfer screen, like the Back button.
		if (evt == this.navigator.getBackCommand()) {
			this.navigator.showTransferScreen();
		} else if (evt == this.navigator.getExitCommand()) {
			this.navigator.showScreen(this);
		}
	}
}
