/*
 * Builds a form where the user picks one deposit or all deposits plus a start and end date; on OK
 * the form sends them to the host as a new auto transfer. create runs the private constructor,
 * which makes the date fields, the deposit label and the help, back and OK buttons. create then
 * calls populateDeposits, which makes the hidden deposit list and adds the label, the list and the
 * date fields. The list must exist before any command arrives, because the label and list-entry
 * branches of onCommand use it.
 */
package unnamed;

import java.util.Vector;

public class AutoTransferAddScreen extends DockPanel implements CommandListener2, ActionHandler2 {

	private UiController host;
	private DateField startDateField;
	private DateField endDateField;
	private LabelItem depositLabel;
	private String selectedDeposit;
	private int selectedIndex = 0;
	private FilteredList depositChoice;
	private Button okButton;
	private Button backButton;
	private Button helpButton;
	

	private AutoTransferAddScreen(UiController host) {
		super(Localizer.get("autoTransfer.AddList"));
		this.host = host;
		ActionCommand selectCmd = host.getSelectCommand();

		centerOnly = true;

		startDateField = new DateField(Localizer.get("labels.StartDate"), 1, Styles.dateStyle);
		startDateField.setFormat(DateFormatter.getInstance());
		endDateField = new DateField(Localizer.get("labels.EndDate"), 1, Styles.dateStyle);
		endDateField.setFormat(DateFormatter.getInstance());

		this.depositLabel = new LabelItem(null, "", 2, Styles.itemStyle);
		depositLabel.setDefaultCommand(selectCmd);
		depositLabel.setListener(this);
		

		okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(selectCmd);
        okButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(selectCmd);
        backButton.setListener(this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(selectCmd);
        helpButton.setListener(this);

        ItemGroup2 buttonPanel = new ItemGroup2(false, Styles.buttonPanelStyle);
        buttonPanel.add(helpButton);
        buttonPanel.add(backButton);
        buttonPanel.add(okButton);

        addSide(32, buttonPanel);


		addCommand(host.getExitCommand());
		setListener(this);
	}

	public static AutoTransferAddScreen create(UiController host, Vector depositAccounts) {
		AutoTransferAddScreen screen = new AutoTransferAddScreen(host);

		screen.populateDeposits(depositAccounts);

		return screen;

	}

	private void populateDeposits(Vector deposits) {


		// Slot 0 holds the localized all-deposits label and deposit i goes to slot i+1, so three
		// accounts give a four-entry list with the label first.
		String[] temp = new String[deposits.size() + 1]; //plus all deposits
		temp[0] = Localizer.get("labels.AllDeposits");

		for(int i = deposits.size() - 1; i >= 0; i--) {
			temp[i+1] = ((Account)deposits.elementAt(i)).getKey();
		}
		
		depositChoice = new FilteredList(temp, this);
		addSide(-1, depositLabel);
		addSide(-1, depositChoice);
		addSide(-1, startDateField);
		addSide(-1, endDateField);
		depositChoice.setShown(false);

		// The screen starts on the all-deposits choice, which matches the initial selectedIndex of
		// 0.
		setSelectedDeposit(temp[0]);

		moveFocus(depositLabel, false);
		
		MainMidlet.resetTimer();
	}

	public void setSelectedDeposit(String selectedDeposit) {
		this.selectedDeposit = selectedDeposit;
		depositLabel.setLabel(Localizer.get("labels.selectedDeposit", new String[]{this.selectedDeposit}));
	}

	/**
	 * Dispatches on the widget that raised the command. The three buttons, the deposit label
	 * (which opens the list at the last picked index) and any other LabelItem (taken as a pick
	 * from the list) each have their own branch.
	 */
	public void onCommand(ActionCommand source, Widget item) {
		if (item == okButton) {
			if (validateFields()) {
				String startDate 	= startDateField.getDate().formatDate("");
				String endDate 		= endDateField.getDate().formatDate("");

				// The all-deposits choice is held as its display text and is replaced by
				// EscapeUtil.defaultSerial() before the request is sent; a real deposit key is
				// passed on unchanged.
				if(selectedDeposit.equals(Localizer.get("labels.AllDeposits"))) {
					selectedDeposit = EscapeUtil.defaultSerial();
				}

				host.addDestAutoTransfer(startDate, endDate, EscapeUtil.nullMarker(), EscapeUtil.nullMarker(), EscapeUtil.nullLabel(), "null", EscapeUtil.defaultSerial(), selectedDeposit);
			}

		}else if (item == backButton) {
			host.showDestAutoTransferScreen();
		} else if (item == helpButton) {
			host.showHelp(this, "help.DestinationAutoTransferRequestUI");
		} else if (item == this.depositLabel ) {
            this.depositChoice.showAt(selectedIndex);
        } else if( item instanceof LabelItem ) {
            // Keeps the picked index so the list reopens at it, then returns focus to the deposit
            // label.
            this.selectedIndex = this.depositChoice.getSelectedIndex();
            setSelectedDeposit( ((LabelItem)this.depositChoice.getSelectedItem()).getText() );
            this.depositChoice.showAt(selectedIndex);
            moveFocus(this.depositLabel, false);
        } 		
		
	}

	public void onEvent(ActionCommand source, ResultListener payload) {
		if (source == host.getBackCommand()) {
			host.showDestAutoTransferScreen();
		} else if (source == host.getExitCommand()) {
			host.confirmExit(this);
		}

	}
	
	/**
	 * Checks the start date, then the end date, then the range between them, and returns false at
	 * the first failure; in that case OK sends nothing.
	 */
	private boolean validateFields() {
        if(!startDateField.getDate().validate(false)) {
            return false;
        }

        if(!endDateField.getDate().validate(false)) {
            return false;
        }

        if(!InputValidator.validateDateRange(startDateField.getDate(), endDateField.getDate())) {
            return false;
        }

        return true;
    }
	
}
