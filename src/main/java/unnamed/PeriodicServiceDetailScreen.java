package unnamed;

public class PeriodicServiceDetailScreen extends BaseScreen
	implements
		ActionListener,
		EventListener
{
	private AppNavigator parent;
	private PeriodicRequest periodicService;
	// reference to controls
	private Button backButton;
	private Button deleteButton;
	private Button helpButton;

	/**
	 * Builds the help, back and delete buttons, all tied to the parent's select command and
	 * reporting to this screen.
	 */
	private PeriodicServiceDetailScreen(final AppNavigator parent)
	{
		super(Messages.get("labels.PeriodicServiceDetail"));
		this.parent = parent;
		final Component parentSelectCommand = parent.getSelectCommand();
		// create navigation buttons
		backButton = new Button(Messages.get("labels.Back"), Icons
				.getBackImage(), 0, "", Styles.BUTTON_STYLE);
		backButton.setSelectCommand(parentSelectCommand);
		backButton.setListener((ActionListener) this);
		helpButton = new Button(Messages.get("labels.Help"), Icons
				.getHelpImage(), 0, "", Styles.BUTTON_STYLE);
		helpButton.setSelectCommand(parentSelectCommand);
		helpButton.setListener((ActionListener) this);
		deleteButton = new Button(Messages.get("labels.Delete"), Icons
				.getDeleteImage(), 0, "", Styles.BUTTON_STYLE);
		deleteButton.setSelectCommand(parentSelectCommand);
		deleteButton.setListener((ActionListener) this);
		final ButtonPanel bp = new ButtonPanel(false, Styles.BUTTON_PANEL_STYLE);
		bp.add(helpButton);
		bp.add(backButton);
		bp.add(deleteButton);
		add(32, bp);
		addCommand(parent.getExitCommand());
		this.setEventListener(this);
	}

	/**
	 * Fills the screen before returning it, so callers never get a screen without content.
	 */
	public static PeriodicServiceDetailScreen create(final AppNavigator parent,
			final PeriodicRequest service)
	{
		final PeriodicServiceDetailScreen screen = new PeriodicServiceDetailScreen(parent);
		screen.populate(service);
		return screen;
	}

	private void populate(final PeriodicRequest transaction)
	{
		periodicService = transaction;
		final String[] labels = {
				Messages.get("labels.DepositNo"),
				Messages.get("labels.Type"),
				Messages.get("labels.Period")};

		// The type and period values are looked up as message keys, for example "labels." plus the
		// type. An unknown type gives whatever Messages returns for a missing key.
		final String[] values = {
				periodicService.getDepositNo(),
				Messages.get("labels." + periodicService.getType()),
				Messages.get("periodic." + periodicService.getPeriod())};

		final Table table = Screen.buildTable(labels, values, this);
		this.setContent(table);
		// Showing the details counts as user activity, so the session timer restarts.
		SessionTimer.resetTimer();
	}

	/**
	 * Buttons are told apart by identity.
	 */
	public void onCommand(Component component, Control command)
	{
		if (command == backButton)
		{
			parent.goBack();
		} else if (command == deleteButton)
		{
			parent.deletePeriodic(periodicService);
		} else if (command == helpButton)
		{
			parent.showHelp(this, "help.PeriodicServiceDetailUI");
		}
	}

	/**
	 * Back and exit arrive as events from the parent's shared command objects, not as button
	 * actions.
	 */
	public void onEvent(Component component, Event event)
	{
		if (component == parent.getBackCommand())
		{
			parent.goBack();
		} else if (component == parent.getExitCommand())
		{
			parent.exit(this);
		}
	}
}
