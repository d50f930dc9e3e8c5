/*
 * Form that collects deposit types in a single text field and offers Help, Back and Ok buttons in
 * a bar beneath it. Ok runs a non-empty check and, only when it passes, hands the entered text to
 * the controller's addDepositInterest. Back and Help defer to the controller, and the menu soft
 * command opens the controller menu.
 */
package unnamed;

public class AddDepositInterestUI extends BaseForm implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private TextInput depositTypes;
    private Button okButton;
    private Button backButton;
    private Button helpButton;

    private AddDepositInterestUI(UiController mainController) {
        super(Localizer.get("forms.AddDepositInterest"), Styles.FORM);
        controller = mainController;

        depositTypes = new TextInput(Localizer.get("labels.DepositTypes"), "", 3, 2, Styles.TEXT_INPUT);
        // All three buttons get the controller's select command as their default, so activating a
        // focused button arrives in onCommand with that button as the widget, which is how the
        // handler tells them apart.
        ActionCommand cmd = controller.getSelectCommand();
        okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.BUTTON);
        okButton.setDefaultCommand(cmd);
        okButton.setListener(this);
        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
        backButton.setDefaultCommand(cmd);
        backButton.setListener(this);
        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
        helpButton.setDefaultCommand(cmd);
        helpButton.setListener(this);

        ItemGroup2 buttonGroup = new ItemGroup2(false, Styles.BUTTON_BAR);
        buttonGroup.add(helpButton);
        buttonGroup.add(backButton);
        buttonGroup.add(okButton);

        addItem(depositTypes);
        addItem(buttonGroup);

        addCommand(controller.getMenuCommand());
        setListener(this);
    }

    public static AddDepositInterestUI create(UiController mainController) {
        return new AddDepositInterestUI(mainController);
    }

    public void clearInput() {
        depositTypes.setText("");
        MainMidlet.resetTimer();
    }

    public void onCommand(ActionCommand c, Widget d) {
        if (d == okButton) {
            if (isValid()) {
                String types = depositTypes.getText();
                controller.addDepositInterest(types, true);
            }
        } else if (d == backButton) {
            controller.goBack();
        } else if (d == helpButton) {
            controller.showHelp(this, "help.AddDepositInterestUI");
        }
    }

    /**
     * Handles form-level soft commands by comparing them by identity with the controller's back
     * and menu commands; any other command is ignored.
     */
    public void onEvent(ActionCommand c, ResultListener from) {
        if (c == controller.getBackCommand()) {
            controller.goBack();
        } else if (c == controller.getMenuCommand()) {
            controller.showMenu(this);
        }
    }

    /**
     * A true result from requireNonEmpty counts as a failed check, so an empty field returns false
     * and onCommand sends nothing to the controller.
     */
    private boolean isValid() {
        if (InputValidator.requireNonEmpty(depositTypes.getText(), Localizer.get("validation.DepositTypes"))) {
            return false;
        }
        return true;
    }
}
