package unnamed;

/**
 * Form for entering a bank loan code.
 * <p>
 * This form provides an interface for users to enter a bank loan code.
 * The form includes navigation controls (OK, Back, Help, Exit).
 * </p>
 */
public class AddBankLoanCodeForm extends BaseForm implements CommandListener2, ActionHandler2 {

	/** The parent UI controller. */
	private UiController parentScreen;

	/** Input field for the bank loan code. */
	private TextInput codeField;

	/** Button to confirm the input and submit. */
	private Button okButton;

	/** Button to navigate back to the previous screen. */
	private Button backButton;

	/** Button to show help information. */
	private Button helpButton;

	/**
	 * Private constructor to create a new AddBankLoanCodeForm instance.
	 *
	 * @param parentScreen the parent UI controller
	 */
	private AddBankLoanCodeForm(UiController parentScreen) {
		super(Localizer.getString("forms.AddBankLoanCode"), Styles.formStyle);
		
		this.parentScreen = parentScreen;

		// The code is limited to 12 characters.
		codeField = new TextInput(
			null,
			"",                         // Initial value
			12,                        // Maximum allowed length
			0,
			Styles.inputStyle
		);

		// All three buttons share the controller's select command; onCommand tells them apart by
		// the widget that fired it.
		ActionCommand activateCommand = parentScreen.getSelectCommand();

		okButton = new Button(Localizer.getString("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
		okButton.setDefaultCommand(activateCommand);
		okButton.setListener(this);

		backButton = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
		backButton.setDefaultCommand(activateCommand);
		backButton.setListener(this);

		helpButton = new Button(Localizer.getString("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
		helpButton.setDefaultCommand(activateCommand);
		helpButton.setListener(this);

		// Add form elements
		appendLabel(Localizer.getString("labels.BankLoanCode"));
		addItem(codeField);

		ItemGroup2 buttonContainer = new ItemGroup2(false, Styles.buttonPanelStyle);

		buttonContainer.add(helpButton);
		buttonContainer.add(backButton);
		buttonContainer.add(okButton);

		addItem(buttonContainer);

		// Add exit command
		addCommand(parentScreen.getExitCommand());

		// Set command listener
		setListener(this);
	}

	/**
	 * Creates a new AddBankLoanCodeForm instance.
	 *
	 * @param parentScreen the parent UI controller
	 * @return a new AddBankLoanCodeForm instance
	 */
	public static AddBankLoanCodeForm create(UiController parentScreen) {
		return new AddBankLoanCodeForm(parentScreen);
	}

	/**
	 * Resets the form to its initial state.
	 * <p>
	 * Clears the input field and resets the activity timer.
	 * </p>
	 */
	public void resetForm() {
		codeField.setText("");
		
		MainMidlet.resetTimer();
	}

	/**
	 * Handles button activation.
	 * <p>
	 * When the OK button is clicked, the upper-cased code is passed
	 * to the parent screen for submission.
	 * </p>
	 *
	 * @param command the command
	 * @param event the event
	 */
	public void onCommand(ActionCommand command, Widget event) {
		if (event == okButton) {
			// Validate input
			if (isInputValid()) {
				// The code is upper-cased before it is submitted, so case typed by the user does
				// not matter.
				String code = codeField.getText().toUpperCase();

				parentScreen.submitBankLoanCode(code);
			}
		} else if (event == backButton) {
			parentScreen.goBack();
		} else if (event == helpButton) {
			parentScreen.showHelp(this, "help.AddBankLoanUI");
		}
	}

	/**
	 * Handles form events.
	 * <p>
	 * Processes special commands (Back and Exit) by navigating
	 * to the appropriate screen.
	 * </p>
	 *
	 * @param command the command
	 * @param event the event
	 */
	public void onEvent(ActionCommand command, ResultListener event) {
		if (command == parentScreen.getBackCommand()) {
			parentScreen.goBack();
		} else if (command == parentScreen.getExitCommand()) {
			// Exit passes this form to the controller's showScreen.
			parentScreen.showScreen(this);
		}
	}

	/**
	 * Validates the input field value.
	 * <p>
	 * Currently every input is accepted.
	 * </p>
	 *
	 * @return always true
	 */
	private boolean isInputValid() {
		return true;
	}
}
