/*
 * Builds a form for setting up a recurring transfer from a StoredRecord: start date, period,
 * interval and transaction count, plus Help, Cancel, Back and Ok buttons. The record carries the
 * form state: group holds the start date, priority the period index, tag the interval and key the
 * count. onCommand copies every field back into the record before it acts on any button. Ok runs
 * validateInput and, if that passes, hands the record and the text values to the navigator to
 * save. Instances must come from create, which sets the record field that the handlers use.
 */
package unnamed;

public class AddAutoTransferScreen extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2
{
	private TransferController flow;
	protected StoredRecord autoTransfer;

	private Button okButton;
	private Button backButton;
	private Button cancelButton;
	private Button helpButton;

	private DateField startDateField;
	private ChoiceGroup periodField;
	private TextInput intervalField;
	private TextInput countField;

	/**
	 * Fills the fields from the given record but does not store it; create assigns the
	 * autoTransfer field after construction.
	 */
	private AddAutoTransferScreen(TransferController flow, StoredRecord autoTransfer)
	{
		super(Localizer.get("autoTransfer.Add"));
		this.flow = flow;
		ActionCommand screen = flow.getNavigator().getSelectCommand();

		startDateField = new DateField(Localizer.get("labels.StartDate"),
			1, Styles.DATE_FIELD);
		// With no stored date, the field defaults to tomorrow, one day past today.
		startDateField.setValue(autoTransfer.getGroup() != null ?
			autoTransfer.getGroup() : DateFormatter.todayPlusDays(1));


		periodField = new ChoiceGroup(Localizer.get("labels.Period"),
			1, Styles.CHOICE_STYLE);
		// Item order fixes the indices that priority maps to: 0 monthly, 1 weekly, 2 daily.
		periodField.append(Localizer.get("periodic.MONTHLY"), null, Styles.CHOICE_ITEM);
		periodField.append(Localizer.get("periodic.WEEKLY"), null, Styles.CHOICE_ITEM);
		periodField.append(Localizer.get("periodic.DAILY"), null, Styles.CHOICE_ITEM);
		// Any other priority value leaves the group's selection untouched.
		if(autoTransfer.getPriority() == 0)
		{
			periodField.setSelectedIndex(0, true);
		}
		else if(autoTransfer.getPriority() == 1)
		{
			periodField.setSelectedIndex(1, true);
		}
		else if(autoTransfer.getPriority() == 2)
		{
			periodField.setSelectedIndex(2, true);
		}

		intervalField = new TextInput(Localizer.get("autoTransfer.intervalDaily"),
			autoTransfer.getTag() != null ? autoTransfer.getTag() : "",
			3, 2, Styles.INPUT_FIELD);
		// Runs the period handler once so the interval label matches the preselected period; this
		// must come after intervalField is built, since the handler relabels that field.
		onAction((Widget) periodField);

		countField = new TextInput(Localizer.get("autoTransfer.TransactionCount"),
			autoTransfer.getKey() != null ? autoTransfer.getKey() : "",
			3, 2, Styles.INPUT_FIELD);

		okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.BUTTON);
		okButton.setDefaultCommand(screen);
		okButton.setListener(this);
		backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackTrImage(), 0, "", Styles.BUTTON);
		backButton.setDefaultCommand(screen);
		backButton.setListener(this);
		cancelButton = new Button(Localizer.get("labels.Cancel"), IconRegistry.getCancelTrImage(), 0, "", Styles.BUTTON);
		cancelButton.setDefaultCommand(screen);
		cancelButton.setListener(this);
		helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
		helpButton.setDefaultCommand(screen);
		helpButton.setListener(this);

		ItemGroup2 buttons = new ItemGroup2(false, Styles.buttoncontainerfour);
		buttons.add(helpButton);
		buttons.add(cancelButton);
		buttons.add(backButton);
		buttons.add(okButton);

		addSide(-1, startDateField);
		addSide(-1, countField);
		addSide(-1, periodField);
		addSide(-1, intervalField);
		addSide(32, buttons);

		this.setActionHandler(this);

		this.addCommand(flow.getNavigator().getExitCommand());
		this.setListener(this);
	}

	public static AddAutoTransferScreen create(TransferController flow, StoredRecord autoTransfer)
	{
		AddAutoTransferScreen item = new AddAutoTransferScreen(flow, autoTransfer);
		item.autoTransfer = autoTransfer;
		return item;
	}

	public void onCommand(ActionCommand command, Widget item)
	{
		// Form values are written back before any branch, so Back and Help keep what the user
		// typed; the period is stored as its selected index.
		autoTransfer.setGroup(startDateField.getValue());
		autoTransfer.setTag(intervalField.getText());
		autoTransfer.setPriority(periodField.getSelectedIndex());
		autoTransfer.setKey(countField.getText());

		if( item == okButton )
		{
			if( validateInput() )
			{
				String ownerType = "";
				// The period code comes from matching the selected label against the localized
				// names, so the Weekly label gives W; a label that matches none leaves the code
				// empty.
				String selectedText = periodField.getItemText(periodField.getSelectedIndex());

				if( selectedText.equals(Localizer.get("periodic.DAILY")) )
				{
					ownerType = "D";
				}
				else if( selectedText.equals(Localizer.get("periodic.WEEKLY")) )
				{
					ownerType = "W";
				}
				else if( selectedText.equals(Localizer.get("periodic.MONTHLY")) )
				{
					ownerType = "M";
				}

				// The date goes out through formatDate with an empty argument, together with the
				// raw interval and count text.
				flow.getNavigator().saveAutoTransfer(autoTransfer, intervalField.getText(),
					ownerType, countField.getText(), startDateField.getValue().formatDate(""));
			}
		}
		else if( item == helpButton )
		{
			focusSide(1, false);
			flow.getNavigator().showHelp(this, "help.AddAutoTransferUI");
		}
		else if( item == backButton )
		{
			flow.showTransferPage(autoTransfer);
		}
		else if( item == cancelButton )
		{
			flow.getNavigator().showMainScreen();
		}
	}

	/**
	 * Maps the screen-level Back command onto the Back button, so both paths run through onCommand
	 * and save the form into the record first.
	 */
	public void onEvent(ActionCommand command, ResultListener listener)
	{
		if( command == flow.getNavigator().getBackCommand() )
		{
			onCommand(command, backButton);
		}
		else if( command == flow.getNavigator().getExitCommand() )
		{
			flow.getNavigator().showScreen(this);
		}
	}

	/**
	 * Checks run in order and stop at the first failure: start date, then interval empty, digits
	 * and positive, then count the same way. The empty checks pass only when requireNonEmpty
	 * returns false, while requireDigits and requirePositive must return true.
	 */
	private boolean validateInput()
	{
		boolean valid = startDateField.getValue().validate(true);
		if( !valid ) return false;

		valid = !InputValidator.requireNonEmpty(intervalField.getText(),
			Localizer.get("validation.EmptyField"));
		if( !valid ) return false;

		valid = InputValidator.requireDigits(intervalField.getText(),
			Localizer.get("validation.EnglishNumber"));
		if( !valid ) return false;

		valid = InputValidator.requirePositive(intervalField.getText(),
			Localizer.get("validation.PositiveTermLength"));
		if( !valid ) return false;

		valid = !InputValidator.requireNonEmpty(countField.getText(),
			Localizer.get("validation.EmptyField"));
		if( !valid ) return false;

		valid = InputValidator.requireDigits(countField.getText(),
			Localizer.get("validation.EnglishNumber"));
		if( !valid ) return false;

		valid = InputValidator.requirePositive(countField.getText(),
			Localizer.get("validation.PositiveTransactionCnt"));
		return valid;
	}

	/**
	 * Relabels the interval field to match the chosen period; events from other widgets are
	 * ignored.
	 */
	public void onAction(Widget item)
	{
		if( item == periodField )
		{
			String selectedText = periodField.getItemText(periodField.getSelectedIndex());

			if( selectedText.equals(Localizer.get("periodic.DAILY")) )
			{
				intervalField.setLabel(Localizer.get("autoTransfer.intervalDaily"));
			}
			else if( selectedText.equals(Localizer.get("periodic.WEEKLY")) )
			{
				intervalField.setLabel(Localizer.get("autoTransfer.intervalWeekly"));
			}
			else if( selectedText.equals(Localizer.get("periodic.MONTHLY")) )
			{
				intervalField.setLabel(Localizer.get("autoTransfer.intervalMonthly"));
			}
		}
	}
}
