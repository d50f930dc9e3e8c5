/*
 * Settings screen with an auto-exit time field filled from Settings and four entries that open
 * other screens through the controller. A toolbar holds help, back and OK buttons. OK saves the
 * field and returns to the main screen only when the value passes validation; otherwise a message
 * is shown and the setting stays unchanged.
 */
package unnamed;

public class SettingsForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private TextInput autoExitText;
    private LabelItem changeProgPassButton;
    private LabelItem changeProgPassSecondButton;
    private LabelItem changeUsernameButton;
    private LabelItem restoreButton;
    private Button okButton;
    private Button backButton;
    private Button helpButton;

    public static SettingsForm create(final UiController controller) {
        // The timer is reset only through this factory; calling the public constructor directly
        // does not reset it.
        MainMidlet.resetTimer();
        return new SettingsForm(controller);
    }

    public SettingsForm(UiController controller2) {
        super(Localizer.get("forms.Settings"));
        controller = controller2;

        autoExitText = new TextInput(Localizer.get("forms.AutoExitText"), null, 2, 2, Styles.autoExitField);
        // The field starts with the current setting as decimal text.
        autoExitText.setText(Integer.toString(Settings.getAutoExitTime()));
        addItem(autoExitText);

        // All entries and buttons share the select command and this listener, so onCommand tells
        // them apart by identity.
        ActionCommand command = controller2.getSelectCommand();
        changeUsernameButton = new LabelItem(null, Localizer.get("forms.ChangeUsername"), 2, Styles.changeUsernameItem);
        changeUsernameButton.setDefaultCommand(command);
        changeUsernameButton.setListener((CommandListener2) this);
        addItem(changeUsernameButton);

        changeProgPassButton = new LabelItem(null, Localizer.get("forms.ChangeProgPass"), 2, Styles.changeProgPassItem);
        changeProgPassButton.setDefaultCommand(command);
        changeProgPassButton.setListener((CommandListener2) this);
        addItem(changeProgPassButton);

        changeProgPassSecondButton = new LabelItem(null, Localizer.get("forms.ChangeProgPassSecond"), 2, Styles.changeProgPassSecondItem);
        changeProgPassSecondButton.setDefaultCommand(command);
        changeProgPassSecondButton.setListener((CommandListener2) this);
        addItem(changeProgPassSecondButton);

        restoreButton = new LabelItem(null, Localizer.get("labels.Restore"), 2, Styles.restoreItem);
        restoreButton.setDefaultCommand(command);
        restoreButton.setListener((CommandListener2) this);
        addItem(restoreButton);

        okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.toolbarButton);
        okButton.setDefaultCommand(command);
        okButton.setListener((CommandListener2) this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.toolbarButton);
        backButton.setDefaultCommand(command);
        backButton.setListener((CommandListener2) this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.toolbarButton);
        helpButton.setDefaultCommand(command);
        helpButton.setListener((CommandListener2) this);

        ItemGroup2 buttonGroup = new ItemGroup2(false, Styles.settingsToolbar);
        buttonGroup.add(helpButton);
        buttonGroup.add(backButton);
        buttonGroup.add(okButton);

        // Only the toolbar is docked; the field and entries go into the main item list.
        addSide(32, buttonGroup);

        addCommand(controller2.getExitCommand());
        setListener(this);
    }

    /**
     * Dispatches by which widget fired. Both change screens are opened with false.
     */
    public void onCommand(ActionCommand ac, Widget item) {
        if (item == changeUsernameButton) {
            controller.showChangeUsername(false);
        } else if (item == changeProgPassButton) {
            controller.showChangeProgPass(false);
        } else if (item == changeProgPassSecondButton) {
            controller.showChangeProgPassSecond();
        } else if (item == restoreButton) {
            controller.showRestore();
        } else if (item == okButton) {
            // The setting is written only after the text passes validation, and the screen then
            // moves to the main screen. On failure the message is shown with this form as the
            // screen to come back to.
            if (isAutoExitValid()) {
                Settings.setAutoExitTime(Integer.parseInt(autoExitText.getText()));
                controller.showMainScreen();
            } else {
                controller.showMessage(Localizer.get("validation.AutoExitPeriod"), this);
            }
        } else if (item == backButton) {
            controller.showMainScreen();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.SettingsUI");
        }
    }

    public void onEvent(ActionCommand ac, ResultListener item) {
        if (ac == controller.getBackCommand()) {
            controller.showMainScreen();
        } else if (ac == controller.getExitCommand()) {
            // show() asks to confirm the exit over this form.
            controller.show(this);
        }
    }

    /**
     * Delegates to InputValidator.isDayInRange on the field's current text.
     */
    private boolean isAutoExitValid() {
        if (!InputValidator.isDayInRange(autoExitText.getText())) {
            return false;
        }
        return true;
    }
}
