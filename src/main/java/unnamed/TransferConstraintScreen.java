/*
 * Shows transfer limits for one of a fixed set of services. A label at the top names the chosen
 * service, and selecting it toggles between a service selector and either a table of limits or a
 * "no data" message. loadService fetches the stored record, and updateConstraints rebuilds the
 * table and its update-date line from it. Buttons on side 32 leave the screen, re-request the
 * limits or open help, all through UiController.
 */
package unnamed;

public class TransferConstraintScreen extends DockPanel implements CommandListener2, ActionHandler2
{
	/**
	 * Index order matches the names in serviceSelector, so a selected index maps back to its id;
	 * each id also builds the localisation key for its name.
	 */
	private static final long[] SERVICE_IDS = {48, 484848, 52, 525252, 112, 134};

	private UiController app;
	private ItemGroup2 constraintList;
	private LabelItem updateLabel;
	private LabelItem noDataLabel;
	private LabelItem idLabel;
	private long serviceId;
	private FilteredList serviceSelector;
	/**
	 * True while the selector is shown instead of the limits.
	 */
	private boolean detailsShown = false;
	private Button updateCommand;
	private Button helpCommand;
	private Button backCommand;

	private TransferConstraintScreen(UiController app)
	{
		super(Localizer.get("transfer.Constraint"));
		this.app = app;
		centerOnly = true;
		ActionCommand form = app.getSelectCommand();
		serviceSelector = new FilteredList(buildServiceNames(), this);
		idLabel = new LabelItem(null, "", 2, Styles.LABEL_STYLE);
		idLabel.setDefaultCommand(form);
		idLabel.setListener(this);
		noDataLabel = new LabelItem("", Localizer.get("messages.UpdateData"), Styles.MESSAGE_STYLE);
		updateCommand = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.BUTTON_STYLE);
		updateCommand.setDefaultCommand(form);
		updateCommand.setListener(this);
		backCommand = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON_STYLE);
		backCommand.setDefaultCommand(form);
		backCommand.setListener(this);
		helpCommand = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON_STYLE);
		helpCommand.setDefaultCommand(form);
		helpCommand.setListener(this);
		ItemGroup2 panelTransferCommands = new ItemGroup2(false, Styles.TRANSFER_PANEL_STYLE);
		panelTransferCommands.add(helpCommand);
		panelTransferCommands.add(backCommand);
		panelTransferCommands.add(updateCommand);
		addSide(32, panelTransferCommands);
		addCommand(app.getExitCommand());
		setListener(this);
	}

	private String[] buildServiceNames()
	{
		String[] services = new String[SERVICE_IDS.length];
		for (int i = 0; i < SERVICE_IDS.length; i++)
		{
			services[i] = Localizer.get("transferServiceId." + SERVICE_IDS[i]);
		}
		return services;
	}

	public static TransferConstraintScreen create(UiController app)
	{
		return new TransferConstraintScreen(app);
	}

	/**
	 * Loads the service and shows its limits right away, with the selector hidden.
	 */
	public void selectService(long serviceId)
	{
		loadService(serviceId);
		showConstraints(false);
		MainMidlet.resetTimer();
	}

	public void refreshBack()
	{
		moveFocus(backCommand, true);
	}

	private void showConstraints(boolean show)
	{
		detailsShown = show;
		// Both sides are cleared first so that repeated toggles do not stack items; the id label
		// is always put back on top.
		clearSide(16);
		clearSide(-1);
		addSide(16, idLabel);
		if (show)
		{
			addSide(-1, serviceSelector);
		}
		else
		{
			// constraintList and updateLabel are set together in updateConstraints, so updateLabel
			// is shown only when the table exists.
			if (constraintList == null)
			{
				addSide(-1, noDataLabel);
			}
			else
			{
				addSide(16, updateLabel);
				addSide(-1, constraintList);
			}
			moveFocus(idLabel, true);
		}
	}

	private void loadService(long sid)
	{
		serviceId = sid;
		idLabel.setLabel(Localizer.get("transferServiceId." + sid));
		updateConstraints(TransferConstraintStore.getInstance().findById(sid));
	}

	private void updateConstraints(ListEntry entry)
	{
		// With no stored record the table is dropped, and showConstraints falls back to
		// noDataLabel; updateLabel keeps its old value but is not shown.
		if (entry == null)
		{
			constraintList = null;
			return;
		}
		TransferConstraintDto constraint = entry.getRecord();
		Style tableLineStyle = Styles.getStyleByName("containerTableLineTwoEqual");
		constraintList = TableBuilder.buildTable(new String[]{Localizer.get("constraint.minTransferAmount"), Localizer.get("constraint.maxTransferAmount"), Localizer.get("constraint.remainingToday"), Localizer.get("constraint.remainingThisMonth")}, new String[]{formatAmount(constraint.getMinTransferAmount()), formatAmount(constraint.getMaxTransferAmountToOtherDeposit()), formatAmount(constraint.getRemainingToday()), formatAmount(constraint.getRemainingThisMonth())}, this, tableLineStyle);
		updateLabel = new LabelItem("", Localizer.get("update", new String[]{DateFormatter.formatDate(constraint.getLastUpdated())}), 0, Styles.UPDATE_STYLE);
	}

	// -4.321761E6 marks a missing amount, shown as "-".
	private String formatAmount(double amount)
	{
		return amount != -4.321761E6 ? Localizer.get("labels.xRial", new String[]{AmountFormatter.formatAmount(amount)}) : "-";
	}

	public void onCommand(ActionCommand form, Widget object)
	{
		if (object == backCommand)
		{
			app.leaveTransferConstraint();
		}
		else if (object == updateCommand)
		{
			app.showConstraint(serviceId);
		}
		else if (object == helpCommand)
		{
			// Focus is moved before help opens.
			focusSide(1, false);
			app.showHelp(this, "help.TransferConstraintUI");
		}
		else if (object == idLabel)
		{
			showConstraints(!detailsShown);
		}
		else if (object instanceof LabelItem)
		{
			// Any other LabelItem is taken as a choice from the selector; its selected index picks
			// the id.
			loadService(SERVICE_IDS[serviceSelector.getSelectedIndex()]);
			showConstraints(false);
		}
	}

	public void onEvent(ActionCommand form, ResultListener screen)
	{
		if (form == app.getBackCommand())
		{
			// Back is routed through onCommand, so the soft command and the back button share one
			// path.
			onCommand(form, backCommand);
		}
		else if (form == app.getExitCommand())
		{
			app.showScreen(this);
		}
	}
}
