/*
 * Read-only detail screen for one periodic request, built through create, which constructs the
 * button panel and then fills a label/value table from the request. Help, back and delete buttons
 * report to onCommand, which hands control back to the UiController to show the list, cancel the
 * request or show help. onEvent handles the back and exit commands.
 */
package unnamed;

public class PeriodicServiceDetailScreen extends DockPanel
	implements
		CommandListener2,
		ActionHandler2
{
	private UiController parent;
	private PeriodicRequest periodicService;
	// reference to controls
	private Button backButton;
	private Button deleteButton;
	private Button helpButton;

	private PeriodicServiceDetailScreen(final UiController parent)
	{
		super(Localizer.get("labels.PeriodicServiceDetail"));
		this.parent = parent;
		// Each button gets the controller's select command as its default and this screen as its
		// listener, so a press reaches onCommand with the button as the second argument.
		final ActionCommand parentSelectCommand = parent.getSelectCommand();
		// create navigation buttons
		backButton = new Button(Localizer.get("labels.Back"), IconRegistry
				.getBackImage(), 0, "", Styles.BUTTON_STYLE);
		backButton.setDefaultCommand(parentSelectCommand);
		backButton.setListener((CommandListener2) this);
		helpButton = new Button(Localizer.get("labels.Help"), IconRegistry
				.getHelpImage(), 0, "", Styles.BUTTON_STYLE);
		helpButton.setDefaultCommand(parentSelectCommand);
		helpButton.setListener((CommandListener2) this);
		deleteButton = new Button(Localizer.get("labels.Delete"), IconRegistry
				.getDeleteImage(), 0, "", Styles.BUTTON_STYLE);
		deleteButton.setDefaultCommand(parentSelectCommand);
		deleteButton.setListener((CommandListener2) this);
		final ItemGroup2 bp = new ItemGroup2(false, Styles.BUTTON_PANEL_STYLE);
		bp.add(helpButton);
		bp.add(backButton);
		bp.add(deleteButton);
		addSide(32, bp);
		addCommand(parent.getExitCommand());
		this.setListener(this);
	}

	public static PeriodicServiceDetailScreen create(final UiController parent,
			final PeriodicRequest service)
	{
		final PeriodicServiceDetailScreen screen = new PeriodicServiceDetailScreen(parent);
		screen.populate(service);
		return screen;
	}

	private void populate(final PeriodicRequest transaction)
	{
		// The request is kept so that the delete button can pass it to cancelPeriodicService.
		periodicService = transaction;
		final String[] labels = {
				Localizer.get("labels.DepositNo"),
				Localizer.get("labels.Type"),
				Localizer.get("labels.Period")};

		// The type and period values are looked up as message keys, for example "labels." plus the
		// type. An unknown type gives whatever Localizer returns for a missing key.
		final String[] values = {
				periodicService.getDepositNumber(),
				Localizer.get("labels." + periodicService.getRequestType()),
				Localizer.get("periodic." + periodicService.getDurationType())};

		final ItemGroup2 table = TableBuilder.buildTable(labels, values, this);
		this.addItem(table);
		// MainMidlet's timer is reset each time the details are shown.
		MainMidlet.resetTimer();
	}

	public void onCommand(ActionCommand component, Widget command)
	{
		// Buttons are told apart by identity, so only the three buttons built in the constructor
		// are acted on and any other widget is ignored.
		if (command == backButton)
		{
			parent.showPeriodicServices();
		} else if (command == deleteButton)
		{
			parent.cancelPeriodicService(periodicService);
		} else if (command == helpButton)
		{
			parent.showHelp(this, "help.PeriodicServiceDetailUI");
		}
	}

	public void onEvent(ActionCommand component, ResultListener event)
	{
		if (component == parent.getBackCommand())
		{
			parent.showPeriodicServices();
		} else if (component == parent.getExitCommand())
		{
			parent.confirmExit(this);
		}
	}
}
