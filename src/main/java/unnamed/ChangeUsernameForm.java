/*
 * Lets a user replace a username by entering the current name and the new one twice, then passes
 * the change to the controller. The newUser flag is fixed at construction; it adds an introductory
 * label, switches the footer to a wide style and drops the Back button. The create factories
 * attach an optional user list and clear the fields. OK runs validateInput, which normalizes the
 * three fields in place before checking them, and only then calls changeUsername and clears the
 * form again. Back and the back command both lead to the logout screen.
 */
package unnamed;

import java.util.Vector;

public class ChangeUsernameForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private TextInput currentUserField;
    private TextInput newUserField;
    private TextInput confirmField;
    private UiController controller;
    /**
     * Optional; it is null when the form is created through the two-argument factory. On a
     * successful OK this form is removed from it before the list is passed to the controller.
     */
    private Vector userList;
    private boolean newUser;
    private Button okButton;
    private Button backButton;
    private Button helpButton;

    private ChangeUsernameForm(UiController controller, boolean newUser) {
        super(Localizer.localize("forms.ChangeUsername"));
        this.controller = controller;
        this.newUser = newUser;
        ActionCommand parent = controller.getSelectCommand();
        
        currentUserField = new TextInput(Localizer.localize("labels.currentUsername"), "", 32, 0, Styles.inputStyle);
        newUserField = new TextInput(Localizer.localize("labels.NewUser"), "", 32, 0, Styles.inputStyle);
        confirmField = new TextInput(Localizer.localize("labels.NewUserConfirm"), "", 32, 0, Styles.inputStyle);
        
        if (newUser) {
            appendLabel(Localizer.localize("changeUserName.newUser"));
        }
        addSide(-1, currentUserField);
        addSide(-1, newUserField);
        addSide(-1, confirmField);
        
        okButton = new Button(Localizer.localize("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(parent);
        okButton.setListener((CommandListener2) this);
        
        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(parent);
        backButton.setListener((CommandListener2) this);
        
        helpButton = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(parent);
        helpButton.setListener((CommandListener2) this);
        
        ItemGroup2 footer;
        if (newUser) {
            footer = new ItemGroup2(false, Styles.wideBarStyle);
        } else {
            footer = new ItemGroup2(false, Styles.footerStyle);
        }
        footer.add(helpButton);
        // In new-user mode the footer holds only Help and OK.
        if (!newUser) {
            footer.add(backButton);
        }
        footer.add(okButton);
        // 32: bottom side
        addSide(32, footer);
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static ChangeUsernameForm create(UiController controller, boolean newUser) {
        return create(controller, newUser, null);
    }

    public static ChangeUsernameForm create(UiController controller, boolean newUser, Vector userList) {
        ChangeUsernameForm form = new ChangeUsernameForm(controller, newUser);
        form.userList = userList;
        form.clearFields();
        return form;
    }

    private void clearFields() {
        currentUserField.setText("");
        newUserField.setText("");
        confirmField.setText("");
        MainMidlet.resetTimer();
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == okButton) {
            if (validateInput()) {
                if (userList != null) {
                    // Vector.removeElement removes the first element equal to this form and does
                    // nothing if none is present.
                    userList.removeElement(this);
                }
                controller.changeUsername(currentUserField.getText(), newUserField.getText(), userList);
                // The fields are emptied only after validation passes; on failure the entered,
                // normalized text stays for correction.
                clearFields();
            }
        } else if (item == backButton) {
            controller.showLogout();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.ChangeUsernameUI");
        }
    }

    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == controller.getBackCommand()) {
            controller.showLogout();
        } else if (command == controller.getExitCommand()) {
            if (newUser) {
                controller.setCurrent(this);
            } else {
                controller.setCurrent(this);
            }
        }
    }

    private boolean validateInput() {
        // Each field is trimmed and converted by toWesternDigits, and the result is written back.
        // The later checks and the values sent to changeUsername therefore see the normalized
        // text.
        currentUserField.setText(AmountFormatter.toWesternDigits(currentUserField.getText().trim()));
        newUserField.setText(AmountFormatter.toWesternDigits(newUserField.getText().trim()));
        confirmField.setText(AmountFormatter.toWesternDigits(confirmField.getText().trim()));
        
        if (InputValidator.requireNonEmpty(currentUserField.getText(), Localizer.localize("validation.EmptyField"))) return false;
        if (InputValidator.requireNonEmpty(newUserField.getText(), Localizer.localize("validation.EmptyField"))) return false;
        if (InputValidator.requireNonEmpty(confirmField.getText(), Localizer.localize("validation.EmptyField"))) return false;
        // The length is checked on the normalized text. For example, 33 characters left after
        // trimming trigger the too-long alert, while exactly 32 pass.
        if (newUserField.getText().length() > 32) {
            MainMidlet.getDisplay().setCurrent(Alerts.createUsernameTooLongAlert());
            return false;
        }
        if (!hasNoUppercase(newUserField.getText())) {
            controller.showError(Localizer.localize("validation.userNameValidChars"), this);
            return false;
        }
        // The last check compares the new name with its confirmation, and its result becomes the
        // method's result.
        return InputValidator.requireEqual(newUserField.getText(), confirmField.getText(), Localizer.localize("validation.UsernameNotSame"));
    }

    /**
     * Scans from the last character to the first and returns false at the first ASCII capital A to
     * Z. Other letters, digits and non-Latin characters pass, and an empty string returns true.
     * For example, "abc2" passes, while "aBc" fails at index 1.
     */
    private boolean hasNoUppercase(String text) {
        for (int i = text.length() - 1; i >= 0; i--) {
            if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(text.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }
}
