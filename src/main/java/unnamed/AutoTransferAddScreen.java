package unnamed;

import java.util.Vector;

/**
 * Form to request auto transfers for a date range on one deposit or on all deposits.
 */
public class AutoTransferAddScreen extends BaseScreen implements ActionListener, EventListener {

	private AppNavigator host;
	private DateField startDateField;
	private DateField endDateField;
	private ListItem depositLabel;
	private String selectedDeposit;
	private int selectedIndex = 0;
	private ChoiceList depositChoice;
	private Button okButton;
	private Button backButton;
	private Button helpButton;
	

	private AutoTransferAddScreen(AppNavigator host) {
		super(Messages.get("autoTransfer.AddList"));
		this.host = host;
		Command selectCmd = host.getSelectCommand();

		centerOnly = true;

		startDateField = new DateField(Messages.get("labels.StartDate"), 1, Styles.dateStyle);
		startDateField.setFormat(DateFormat.getInstance());
		endDateField = new DateField(Messages.get("labels.EndDate"), 1, Styles.dateStyle);
		endDateField.setFormat(DateFormat.getInstance());

		this.depositLabel = new ListItem(null, "", 2, Styles.itemStyle);
		depositLabel.setDefaultCommand(selectCmd);
		depositLabel.setListener(this);
		

		okButton = new Button(Messages.get("labels.Ok"), Icons.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(selectCmd);
        okButton.setListener(this);

        backButton = new Button(Messages.get("labels.Back"), Icons.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(selectCmd);
        backButton.setListener(this);

        helpButton = new Button(Messages.get("labels.Help"), Icons.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(selectCmd);
        helpButton.setListener(this);

        ButtonPanel buttonPanel = new ButtonPanel(false, Styles.buttonPanelStyle);
        buttonPanel.add(helpButton);
        buttonPanel.add(backButton);
        buttonPanel.add(okButton);

        addSide(32, buttonPanel);


		addCommand(host.getExitCommand());
		setEventListener(this);
	}

	public static AutoTransferAddScreen create(AppNavigator host, Vector depositAccounts) {
		AutoTransferAddScreen screen = new AutoTransferAddScreen(host);

		screen.populateDeposits(depositAccounts);

		return screen;

	}

	private void populateDeposits(Vector deposits) {


		// Index 0 holds the "all deposits" entry, so deposit i goes to slot i+1.
		String[] temp = new String[deposits.size() + 1]; //plus all deposits
		temp[0] = Messages.get("labels.AllDeposits");

		for(int i = deposits.size() - 1; i >= 0; i--) {
			temp[i+1] = ((Account)deposits.elementAt(i)).getName();
		}
		
		depositChoice = new ChoiceList(temp, this);
		addSide(-1, depositLabel);
		addSide(-1, depositChoice);
		addSide(-1, startDateField);
		addSide(-1, endDateField);
		depositChoice.setEnabled(false);

		setSelectedDeposit(temp[0]);

		focusItem(depositLabel);
		
		SessionTimer.resetTimer();
	}

	public void setSelectedDeposit(String selectedDeposit) {
		this.selectedDeposit = selectedDeposit;
		depositLabel.setLabel(Messages.get("labels.selectedDeposit", new String[]{this.selectedDeposit}));
	}

	public void onCommand(Command source, Control item) {
		if (item == okButton) {
			if (validateFields()) {
				String startDate 	= startDateField.getDate().format("");
				String endDate 		= endDateField.getDate().format("");

				// The "all deposits" label is compared by text and replaced by the default serial
				// before the request; a deposit with the same name as that label would be treated
				// the same way.
				if(selectedDeposit.equals(Messages.get("labels.AllDeposits"))) {
					selectedDeposit = Dates.defaultSerial();
				}

				host.requestTransfer(startDate, endDate, Dates.nullMarker(), Dates.nullMarker(), Dates.nullLabel(), "null", Dates.defaultSerial(), selectedDeposit);
			}

		}else if (item == backButton) {
			host.showDestAutoTransferScreen();
		} else if (item == helpButton) {
			host.showHelp(this, "help.DestinationAutoTransferRequestUI");
		} else if (item == this.depositLabel ) {
            this.depositChoice.showAt(selectedIndex);
        } else if( item instanceof ListItem ) {
            // Remembers the picked index so the list opens at it next time.
            this.selectedIndex = this.depositChoice.getSelectedIndex();
            setSelectedDeposit( ((ListItem)this.depositChoice.getSelectedItem()).getText() );
            this.depositChoice.showAt(selectedIndex);
            focusItem(this.depositLabel);
        } 		
		
	}

	public void handleScreenEvent(Command source, Event payload) {
		if (source == host.getBackCommand()) {
			host.showDestAutoTransferScreen();
		} else if (source == host.getExitCommand()) {
			host.showScreen(this);
		}

	}
	
	/**
	 * Both dates must be valid and form a valid range; any failure blocks the request.
	 */
	private boolean validateFields() {
        if(!startDateField.getDate().validate(false)) {
            return false;
        }

        if(!endDateField.getDate().validate(false)) {
            return false;
        }

        if(!Validator.validateDateRange(startDateField.getDate(), endDateField.getDate())) {
            return false;
        }

        return true;
    }
	
}
