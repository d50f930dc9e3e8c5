/*
 * Shows the details of one deposit account: five buttons in two side panels and a table of
 * balances, deposit group and date. The controller builds it through create and fills it with
 * populate. Each button press and command comes back through onCommand and onEvent, which pass the
 * action and the held account to the matching controller method.
 */
package unnamed;

import java.util.Vector;

public class DepositDetailScreen extends DockPanel implements CommandListener2, ActionHandler2
{
	/**
	 * Controller that every action on this screen is routed to.
	 */
	private UiController owner;
	/**
	 * Account last passed to populate; update, statement and delete act on it, so it is null until
	 * populate has run.
	 */
	private Account statement;
	private Button updateButton;
	private Button statementButton;
	private Button deleteButton;
	private Button backButton;
	private Button helpButton;

	private DepositDetailScreen(UiController app)
	{
		super("");
		this.owner = app;
		ActionCommand command = app.getSelectCommand();

		// All five buttons share the controller's select command and report to this screen, which
		// tells them apart by reference in onCommand.
		updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.buttonStyle);
		updateButton.setDefaultCommand(command);
		updateButton.setListener(this);

		statementButton = new Button(Localizer.get("forms.Statement"), IconRegistry.getStatementImage(), 0, "", Styles.buttonStyle);
		statementButton.setDefaultCommand(command);
		statementButton.setListener(this);

		deleteButton = new Button(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.buttonStyle);
		deleteButton.setDefaultCommand(command);
		deleteButton.setListener(this);

		backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
		backButton.setDefaultCommand(command);
		backButton.setListener(this);

		helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
		helpButton.setDefaultCommand(command);
		helpButton.setListener(this);

		// Delete, statement and update go in the left panel; help and back go in the right.
		ItemGroup2 leftPanel = new ItemGroup2(false, Styles.leftPanelStyle);
		leftPanel.add(deleteButton);
		leftPanel.add(statementButton);
		leftPanel.add(updateButton);

		ItemGroup2 rightPanel = new ItemGroup2(false, Styles.rightPanelStyle);
		rightPanel.add(helpButton);
		rightPanel.add(backButton);

		addSide(32, leftPanel);
		addSide(32, rightPanel);

		this.addCommand(app.getExitCommand());
		this.setListener(this);
	}

	public static DepositDetailScreen create(UiController app)
	{
		return new DepositDetailScreen(app);
	}
	
	public void populate(Account e)
	{ 
		statement = e;
		this.setTitle(statement.getKey());
		this.center.focusChild(-1);

		// With no extras only a no-data label is added and the method returns early, so resetTimer
		// is not called on this path.
		if (statement.getExtras() == null)
		{
			this.addItem(new LabelItem("", Localizer.get("messages.NoData"), Styles.messageStyle));	
			return;
		}
		else
		{
			// Titles and values grow in step, one title for each value, so the same index in both
			// describes one table row.
			Vector titles = new Vector();
			Vector values = new Vector();
			
			if (statement.getExtras().getBalance() != null)
			{
				titles.addElement(Localizer.get("labels.RealBalance"));
				values.addElement(AmountFormatter.formatCurrency(statement.getExtras().getBalance(), statement.getHeader().getCurrency()));
			}
			if (statement.getExtras().getAvailableBalance() != null)
			{
				titles.addElement(Localizer.get("labels.AvailableAmount"));
				values.addElement(AmountFormatter.formatCurrency(statement.getExtras().getAvailableBalance(), statement.getHeader().getCurrency()));
			}
			if (statement.getExtras().getBlockedAmount() != null)
			{
				titles.addElement(Localizer.get("labels.BlockedAmount"));
				values.addElement(AmountFormatter.formatCurrency(statement.getExtras().getBlockedAmount(), statement.getHeader().getCurrency()));
			}
			if (statement.getCount() != null)
			{
				titles.addElement(Localizer.get("labels.DepositTypes"));
				String type;
				// Maps the count to a deposit group key; 1 and any value without a case fall to
				// the default, which gives the same key as 3.
				switch(statement.getCount()){
				case 0:
					type = "depositGroup.JR";
					break;
				case 2:
					type = "depositGroup.SL";
					break;
				case 3:
					type = "depositGroup.OT";
					break;
				case 4:
					type = "depositGroup.ED";
					break;
				case 5:
					type = "depositGroup.AN";
					break;
				case 6:
					type = "depositGroup.SS";
					break;
				case 7:
					type = "depositGroup.PS";
					break;
				case 8:
					type = "depositGroup.SH";
					break;
				case 9:
					type = "depositGroup.LO";
					break;
				default:
					type = "depositGroup.OT";
				}
				values.addElement(Localizer.get(type));
			}
			
			// The date row is always added; a missing date shows as an empty value.
			titles.addElement(Localizer.get("labels.Date"));
			values.addElement(statement.getExtras().getTransactionDate() == null ? "" : DateFormatter.formatDate(statement.getExtras().getTransactionDate()));
			addItem(TableBuilder.buildVectorTable(titles, values, this));
		}
		MainMidlet.resetTimer();
	}


	public void selectBackCommand()
	{
		moveFocus(backButton, true);
	}

	/**
	 * Compares the pressed widget with the stored buttons by reference; a widget that matches none
	 * of them is ignored.
	 */
	public void onCommand(ActionCommand command, Widget item)
	{
		if (item == backButton)
		{
			owner.showDeposits();
		}
		else if (item == updateButton)
		{
			owner.updateDeposit(statement);
		}
		else if(item == statementButton)
		{	
			owner.showStatement(statement);
		}
		else if(item == deleteButton)
		{
			owner.showDeleteConfirm(statement);
		}
		else if(item == helpButton)
		{
			owner.showHelp(this, "help.DepositDetailUI");
		}
	}

	/**
	 * Back returns to the deposit list and exit goes through the controller; any other command
	 * does nothing.
	 */
	public void onEvent(ActionCommand command, ResultListener target)
	{
		if (command == owner.getBackCommand())
		{
			owner.showDeposits();
		}
		else if (command == owner.getExitCommand())
		{
			owner.exit(this);
		}
	}
}
