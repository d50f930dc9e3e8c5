/*
 * Changes the program password through three fields: current password, new password and
 * confirmation, plus help, back and OK buttons. When showOldPass is true, an error message is
 * shown at the top, the compact bar style is used and the back button is left out. OK runs
 * validateInput, which trims the fields and converts their digits in place before checking them.
 * It then passes the old and new passwords to host.changePassword together with this form, and
 * empties the fields afterwards.
 */
package unnamed;

public class ChangePassForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private TextInput oldPassField;
    private TextInput newPassField;
    private TextInput confirmPassField;
    private UiController host;

    private Button okButton;
    private Button backButton;
    private Button helpButton;
    /**
     * Chooses the layout variant and is kept for onEvent.
     */
    private boolean showOldPass;

    /**
     * errorMessage is appended only when showOldPass is true; the two-argument create passes null.
     */
    private ChangePassForm(UiController host, boolean showOldPass, String errorMessage) {
        super(Localizer.localize("forms.ChangeProgPass"));
        this.host = host;
        this.showOldPass = showOldPass;
        ActionCommand selectCmd = host.getSelectCommand();

        oldPassField = new TextInput(Localizer.localize("labels.ProgPass"), "", 30, 65543, Styles.textInput);
        newPassField = new TextInput(Localizer.localize("labels.newProgPass"), "", 30, 65543, Styles.textInput);
        confirmPassField = new TextInput(Localizer.localize("labels.newProgPassConfirm"), "", 30, 65543, Styles.textInput);

        if (showOldPass) {
            appendLabel(errorMessage);
        }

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
        ItemGroup2 navPane;
        // In the showOldPass variant the bar holds only help and OK, in the compact style.
        if (showOldPass)
            navPane = new ItemGroup2(false, Styles.navBarCompact);
        else
            navPane = new ItemGroup2(false, Styles.navBar);
        navPane.add(helpButton);
        if (!showOldPass) navPane.add(backButton);
        navPane.add(okButton);

        addSide(32, navPane);

        addCommand(host.getExitCommand());
        setListener(this);
    }

    /**
     * Same as the three-argument create, with no error message.
     */
    public static ChangePassForm create(UiController host, boolean showOldPass) {
        return create(host, showOldPass, null);
    }

    public static ChangePassForm create(UiController host, boolean showOldPass, String errorMessage) {
        ChangePassForm me = new ChangePassForm(host, showOldPass, errorMessage);
        // The fields start empty before the form is returned.
        me.clearFields();
        return me;
    }

    private void clearFields() {
        oldPassField.setText("");
        newPassField.setText("");
        confirmPassField.setText("");

        MainMidlet.resetTimer();
    }

    /**
     * Dispatches on button identity. After a valid OK, the fields are cleared once
     * host.changePassword returns.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == okButton) {
            if (validateInput()) {
                host.changePassword(
                        oldPassField.getText(),
                        newPassField.getText(),
                        this
                );
                clearFields();
            }
        } else if (item == backButton) {
            host.showLogout();
        } else if (item == helpButton) {
            host.showHelp(this, "help.ChangeProgPass");
        }
    }

    /**
     * The back command goes to the logout screen even when the back button is hidden. Exit calls
     * host.showScreen with this form whichever value showOldPass has.
     */
    public void onEvent(ActionCommand cmd, ResultListener listener) {
        if (cmd == host.getBackCommand()) {
            host.showLogout();
        } else if (cmd == host.getExitCommand()) {
            if (showOldPass)
                host.showScreen(this);
            else
                host.showScreen(this);
        }
    }

    /**
     * Writes trimmed, Western-digit text back into each field, so the checks and the host see the
     * normalized values. The checks run in order: current present, new present, new length,
     * confirmation present, confirmation equal to new, new different from current. A true result
     * from requireNonEmpty ends validation, while requireEqual and requireNotEqual end it on
     * false.
     */
    private boolean validateInput() {
        oldPassField.setText(AmountFormatter.toWesternDigits(oldPassField.getText().trim()));
        newPassField.setText(AmountFormatter.toWesternDigits(newPassField.getText().trim()));
        confirmPassField.setText(AmountFormatter.toWesternDigits(confirmPassField.getText().trim()));

        if (InputValidator.requireNonEmpty(oldPassField.getText(), Localizer.localize("validation.ProgPassRequiredField"))) {
            return false;
        }

        if (InputValidator.requireNonEmpty(newPassField.getText(), Localizer.localize("validation.NewProgPassRequiredField"))) {
            return false;
        }

        // The length is counted after trimming. For example, 7 characters fail and show
        // Alerts.getPassLengthError() on the display, while 8 through 20 pass.
        if (!(newPassField.getText().length() >= 8 && newPassField.getText().length() <= 20)) {
            MainMidlet.getDisplay().setCurrent(Alerts.getPassLengthError());
            return false;
        }

        if (InputValidator.requireNonEmpty(confirmPassField.getText(), Localizer.localize("validation.NewProgPassConfirmRequiredField"))) {
            return false;
        }
        if (!InputValidator.requireEqual(newPassField.getText(), confirmPassField.getText(), Localizer.localize("validation.passwordsNotSame"))) {
            return false;
        }
        if (!InputValidator.requireNotEqual(oldPassField.getText(), newPassField.getText(), Localizer.localize("validation.newAndOldPassAreSame"))) {
            return false;
        }
        return true;
    }
}
