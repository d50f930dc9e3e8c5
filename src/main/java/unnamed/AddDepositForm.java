package unnamed;

public class AddDepositForm extends BaseForm implements
		CommandListener2, ActionHandler,
		ActionHandler2 {

	private UiController controller;

	private DepositLoanTextField depositField;

	private ImageTextItem okButton;
	private ImageTextItem backButton;
	private ImageTextItem helpButton;

	private AddDepositForm(UiController manager) {
		// Focus starts on the deposit number field; buttons are added help, back, ok.
		super(Messages.get("forms.AddDeposit"), Styles.FORM);
		this.controller = manager;
		depositField =
				new DepositLoanTextField(Messages.get("labels.DepositNum"),
						DepositLoanTextField.DEPOSIT,
						Styles.INPUT_FIELD);
		ActionCommand style = manager.getSelectCommand();
		okButton =
				new ImageTextItem(Messages.get("labels.Ok"),
						Icons.getOkImage(), 0, "",
						Styles.BUTTON);
		// All buttons share the controller's select command and route clicks to this form's
		// onCommand.
		okButton.setSelectCommand(style);
		okButton.setListener((CommandListener2) this);
		backButton =
				new ImageTextItem(Messages.get("labels.Back"),
						Icons.getBackImage(), 0, "", Styles.BUTTON);
		backButton.setSelectCommand(style);
		backButton
				.setListener((CommandListener2) this);
		helpButton =
				new ImageTextItem(Messages.get("labels.Help"),
						Icons.getHelpImage(), 0, "", Styles.BUTTON);
		helpButton.setSelectCommand(style);
		helpButton.setListener((CommandListener2) this);
		ItemGroup2 buttonGroup =
				new ItemGroup2(false, Styles.BUTTON_BAR);
		buttonGroup.add(helpButton);
		buttonGroup.add(backButton);
		buttonGroup.add(okButton);
		append(depositField);
		append(buttonGroup);
		setActionHandler((ActionHandler) this);
		setFocusedItem(depositField);
		addCommand(manager.getMenuCommand());
		setCommandHandler((ActionHandler2) this);
	}

	public static AddDepositForm create(
			UiController manager) {
		MainMidlet.resetTimer();
		return new AddDepositForm(manager);
	}

	public void onCommand(ActionCommand command,
			Widget component) {
		if (component == okButton) {
			// The deposit is sent only when the field validates, and then as its normalized value.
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
			// The returned value is not used.
			depositField.getValue();
		}
	}

	public void onKeyEvent(ActionCommand key,
			ResultListener event) {
		if (key == controller.getBackCommand()) {
			controller.closeAddDeposit();
		} else if (key == controller.getMenuCommand()) {
			controller.showMenu(this);
		}
	}

	private boolean validateInput() {
		return depositField.validate();
	}
}
