/*
 * Builds a form with one deposit-number field and a help/back/OK button bar, and routes their
 * actions to the UiController. OK passes the field's normalized value to addDeposit only when the
 * field reports itself valid. The back button and the back command both close the form, help opens
 * this form's help text, and the menu command opens the menu. Instances come from create, which
 * resets the midlet timer before constructing.
 */
package unnamed;

public class AddDepositForm extends BaseForm implements
		CommandListener2, NavigationListener,
		ActionHandler2 {

	private UiController controller;

	private DepositLoanTextField depositField;

	private Button okButton;
	private Button backButton;
	private Button helpButton;

	private AddDepositForm(UiController manager) {
		super(Localizer.get("forms.AddDeposit"), Styles.FORM);
		this.controller = manager;
		depositField =
				new DepositLoanTextField(Localizer.get("labels.DepositNum"),
						DepositLoanTextField.DEPOSIT,
						Styles.INPUT_FIELD);
		// The controller's select command becomes the default command of all three buttons, so
		// activating any of them reaches onCommand with that button as the component.
		ActionCommand style = manager.getSelectCommand();
		okButton =
				new Button(Localizer.get("labels.Ok"),
						IconRegistry.getOkImage(), 0, "",
						Styles.BUTTON);
		okButton.setDefaultCommand(style);
		okButton.setListener((CommandListener2) this);
		backButton =
				new Button(Localizer.get("labels.Back"),
						IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
		backButton.setDefaultCommand(style);
		backButton
				.setListener((CommandListener2) this);
		helpButton =
				new Button(Localizer.get("labels.Help"),
						IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
		helpButton.setDefaultCommand(style);
		helpButton.setListener((CommandListener2) this);
		// The buttons are added in help, back, OK order.
		ItemGroup2 buttonGroup =
				new ItemGroup2(false, Styles.BUTTON_BAR);
		buttonGroup.add(helpButton);
		buttonGroup.add(backButton);
		buttonGroup.add(okButton);
		addItem(depositField);
		addItem(buttonGroup);
		// Screen-level commands such as back and menu arrive through onEvent, while button
		// activations arrive through onCommand.
		setActionHandler((NavigationListener) this);
		// Focus starts on the deposit field.
		moveFocus(depositField, false);
		addCommand(manager.getMenuCommand());
		setListener((ActionHandler2) this);
	}

	public static AddDepositForm create(
			UiController manager) {
		MainMidlet.resetTimer();
		return new AddDepositForm(manager);
	}

	public void onCommand(ActionCommand command,
			Widget component) {
		// Buttons are told apart by identity, so only the three buttons created in the constructor
		// are acted on.
		if (component == okButton) {
			// When the field is invalid the form stays open and the controller is not called.
			if (validateInput()) {
				controller.addDeposit(depositField
						.getNormalizedValue());
			}
		} else if (component == backButton) {
			controller.closeAddDeposit();
		} else if (component == helpButton) {
			controller.showHelp(this, "help.AddDeposit");
		}
	}

	public void onAction(Widget component) {
		if (component == depositField) {
			depositField.getValue();
		}
	}

	public void onEvent(ActionCommand key,
			ResultListener event) {
		if (key == controller.getBackCommand()) {
			controller.closeAddDeposit();
		} else if (key == controller.getMenuCommand()) {
			controller.showMenu(this);
		}
	}

	/**
	 * Validity is decided entirely by the deposit field itself.
	 */
	private boolean validateInput() {
		return depositField.isValid();
	}
}
