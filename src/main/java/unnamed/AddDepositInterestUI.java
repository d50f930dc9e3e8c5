package unnamed;

/**
 * Form that collects deposit types and hands them to the controller; it is built fresh by create
 * rather than shared.
 */
public class AddDepositInterestUI extends BaseForm implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private TextInput depositTypes;
    private ImageTextItem okButton;
    private ImageTextItem backButton;
    private ImageTextItem helpButton;

    private AddDepositInterestUI(UiController mainController) {
        super(Localizer.get("forms.AddDepositInterest"), Styles.FORM);
        controller = mainController;

        // The numeric arguments are passed to TextInput as they stand, and an empty string is the
        // initial value.
        depositTypes = new TextInput(Localizer.get("labels.DepositTypes"), "", 3, 2, Styles.TEXT_INPUT);
        ActionCommand cmd = controller.getSelectCommand();
        okButton = new ImageTextItem(Localizer.get("labels.Ok"), Icons.getOkImage(), 0, "", Styles.BUTTON);
        // All three buttons share the select command, so onCommand tells them apart by the widget
        // that fired it, not by the command.
        okButton.setDefaultCommand(cmd);
        okButton.setCommandListener(this);
        backButton = new ImageTextItem(Localizer.get("labels.Back"), Icons.getBackImage(), 0, "", Styles.BUTTON);
        backButton.setDefaultCommand(cmd);
        backButton.setCommandListener(this);
        helpButton = new ImageTextItem(Localizer.get("labels.Help"), Icons.getHelpImage(), 0, "", Styles.BUTTON);
        helpButton.setDefaultCommand(cmd);
        helpButton.setCommandListener(this);

        ItemGroup2 buttonGroup = new ItemGroup2(false, Styles.BUTTON_BAR);
        buttonGroup.add(helpButton);
        buttonGroup.add(backButton);
        buttonGroup.add(okButton);

        append(depositTypes);
        append(buttonGroup);

        addCommand(controller.getMenuCommand());
        setActionHandler(this);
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

    public void handleAlert(ActionCommand c, ResultListener from) {
        if (c == controller.getBackCommand()) {
            controller.goBack();
        } else if (c == controller.getMenuCommand()) {
            controller.showMenu(this);
        }
    }

    /**
     * requireNonEmpty returns true when the text fails the check, so that result is inverted here.
     */
    private boolean isValid() {
        if (InputValidator.requireNonEmpty(depositTypes.getText(), Localizer.get("validation.DepositTypes"))) {
            return false;
        }
        return true;
    }
}
