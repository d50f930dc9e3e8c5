/*
 * Changes the second password with the same three fields and the same help, back and OK buttons as
 * ChangePassForm, but without the showOldPass variant. OK runs validateInput and passes the old
 * and new values to host.changeSecondPassword. The fields are not cleared after submitting;
 * clearFields is public so that other code can empty them.
 */
package unnamed;

public class ChangePassSecondForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private TextInput oldPassField;
    private TextInput newPassField;
    private TextInput confirmPassField;
    private UiController host;
    private Button okButton;
    private Button backButton;
    private Button helpButton;

    private ChangePassSecondForm(UiController host) {
        super(Localizer.localize("forms.ChangeProgPassSecond"));
        this.host = host;
        ActionCommand selectCmd = host.getSelectCommand();

        oldPassField = new TextInput(Localizer.localize("labels.ProgPass"), "", 30, 65543, Styles.textInput);
        newPassField = new TextInput(Localizer.localize("labels.newProgPass"), "", 30, 65543, Styles.textInput);
        confirmPassField = new TextInput(Localizer.localize("labels.newProgPassConfirm"), "", 30, 65543, Styles.textInput);

        addSide(-1, oldPassField);
        addSide(-1, newPassField);
        addSide(-1, confirmPassField);

        okButton = new Button(Localizer.localize("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.navButton);
        okButton.setDefaultCommand(selectCmd);
        okButton.setListener(this);

        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.navButton);
        backButton.setDefaultCommand(selectCmd);
        backButton.setListener(this);

        helpButton = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.navButton);
        helpButton.setDefaultCommand(selectCmd);
        helpButton.setListener(this);
        ItemGroup2 navPane = new ItemGroup2(false, Styles.navBar);
        navPane.add(helpButton);
        navPane.add(backButton);
        navPane.add(okButton);

        addSide(32, navPane);

        addCommand(host.getExitCommand());
        setListener(this);
    }

    /**
     * Unlike ChangePassForm.create, this does not call clearFields; the fields start from the
     * empty text given to their constructors.
     */
    public static ChangePassSecondForm create(UiController host) {
        ChangePassSecondForm me = new ChangePassSecondForm(host);
        return me;
    }


    /**
     * Empties all three fields. It is public, and this class does not call it after submitting.
     */
    public void clearFields() {
        oldPassField.setText("");
        newPassField.setText("");
        confirmPassField.setText("");

        MainMidlet.resetTimer();
    }

    /**
     * Dispatches on button identity. A valid OK leaves the entered text in the fields.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == okButton) {
            if (validateInput()) {
                host.changeSecondPassword(oldPassField.getText(), newPassField.getText());
            }
        } else if (item == helpButton) {
            host.showHelp(this, "help.ChangeProgPassSecond");
        } else if (item == backButton) {
            host.showLogout();
        }
    }

    /**
     * The back command goes to the logout screen, like the back button. Exit calls host.showScreen
     * with this form.
     */
    public void onEvent(ActionCommand command, ResultListener result) {
        if (command == host.getBackCommand()) {
            host.showLogout();
        } else if (command == host.getExitCommand()) {
            host.showScreen(this);
        }
    }

    /**
     * Normalizes each field in place by trimming and converting digits, then checks in order:
     * current present, new present, new length, confirmation present, match, new different from
     * current. A true result from requireNonEmpty stops validation.
     */
    private boolean validateInput() {
        oldPassField.setText(AmountFormatter.toWesternDigits(oldPassField.getText().trim()));
        newPassField.setText(AmountFormatter.toWesternDigits(newPassField.getText().trim()));
        confirmPassField.setText(AmountFormatter.toWesternDigits(confirmPassField.getText().trim()));

        if (InputValidator.requireNonEmpty(oldPassField.getText(), Localizer.localize("validation.ProgPassSecRequiredField"))) {
            return false;
        }

        if (InputValidator.requireNonEmpty(newPassField.getText(), Localizer.localize("validation.NewProgPassSecRequiredField"))) {
            return false;
        }
        // For example, "12345678" (8 characters) passes, while a 21-character entry fails and
        // shows Alerts.getSecPassLengthError().
        if (!(newPassField.getText().length() >= 8 && newPassField.getText().length() <= 20)) {
            MainMidlet.getDisplay().setCurrent(Alerts.getSecPassLengthError());
            return false;
        }

        if (InputValidator.requireNonEmpty(confirmPassField.getText(), Localizer.localize("validation.NewProgPassSecConfirmRequiredField"))) {
            return false;
        }
        if (!InputValidator.requireEqual(newPassField.getText(), confirmPassField.getText(), Localizer.localize("validation.secPasswordsNotSame"))) {
            return false;
        }
        if (!InputValidator.requireNotEqual(oldPassField.getText(), newPassField.getText(), Localizer.localize("validation.newAndOldSecPassAreSame"))) {
            return false;
        }
        return true;
    }
}
