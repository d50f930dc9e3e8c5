/*
 * Login and registration screen. It has a main form with username, password, an optional confirm
 * password and the connection method, and a settings form with login type, connection method, an
 * SMS destination number and the version. One instance is kept, reached through getInstance and
 * cleared by reset. The OK button saves the chosen connection and login type, validates the
 * entries and hands the credentials to UiController.login with a short login-type code. Background
 * work starts from the constructor: initialization runs when no user name is cached, and a
 * BackgroundLoader runs when the session is not ready.
 */
package unnamed;

public class LoginScreen extends DockPanel implements Runnable, CommandListener2, NavigationListener, ActionHandler2 {

    private UiController uiController;
    /**
     * Created, and added as a command, only when the controller reports being logged in; onEvent
     * compares commands against it.
     */
    private ActionCommand logItem;
    /**
     * The button bar with settings, exit and OK; buildInputForm docks it at the side.
     */
    private ItemGroup2 innerContainer;
    private LabelItem okCommand;
    private LabelItem exitCommand;
    private LabelItem settingCommand;
    private LabelItem backCommand;
    private TextInput destNoField;
    private TextInput passwordField;
    private TextInput confirmPasswordField;
    private TextInput usernameField;
    private ChoiceGroup connectionMethodChoice;
    private static final Logger log = DebugSupport.createText("Login");
    /**
     * True when no user name is stored yet: the username field is shown and the entered name is
     * cached on login.
     */
    private boolean firstExecution;
    /**
     * True when the user is registering: a confirm-password field is added and the password label
     * changes.
     */
    private boolean registering;
    private ChoiceGroup loginTypeChoice;
    private LabelItem versionLabel;
    /**
     * Tracks which form is on screen, so that onAction rebuilds the settings form only while it is
     * showing.
     */
    private boolean settingsMode = false;
    /**
     * Single shared screen; it is set by the first getInstance call and cleared by reset.
     */
    private static LoginScreen instance;

    private LoginScreen(boolean firstExecution, boolean registering) {
        super(Localizer.getText("labels.Login"), Styles.loginScreenStyle);
        // Wait until the key pair is generated
        while (!Session.getInstance().isLoggedIn()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                log.error(new StringBuffer().append("Exception occur in generating EC key pair ").append(e).toString());
            }
        }
        this.uiController = MainMidlet.getUiController();
        this.firstExecution = firstExecution;
        this.registering = registering;
        ActionCommand selectCommand = this.uiController.getSelectCommand();
        // The version label text is built from the application property MIDlet-Version.
        String text = Localizer.getText("labels.version", new String[]{MainMidlet.getInstance().getAppProperty("MIDlet-Version")});
        this.okCommand = new LabelItem(null, Localizer.getText("labels.Ok"), 2, Styles.okButtonStyle);
        this.exitCommand = new LabelItem(null, Localizer.getText("labels.Exit"), 2, Styles.exitButtonStyle);
        this.settingCommand = new LabelItem(null, Localizer.getText("labels.Setting"), 2, Styles.settingButtonStyle);
        this.backCommand = new LabelItem(null, Localizer.getText("labels.Back"), 2, Styles.backButtonStyle);
        this.versionLabel = new LabelItem(null, text, 0, Styles.versionLabelStyle);
        this.okCommand.setDefaultCommand(selectCommand);
        this.exitCommand.setDefaultCommand(selectCommand);
        this.settingCommand.setDefaultCommand(selectCommand);
        this.backCommand.setDefaultCommand(selectCommand);
        this.okCommand.setListener((CommandListener2) this);
        this.exitCommand.setListener((CommandListener2) this);
        this.settingCommand.setListener((CommandListener2) this);
        this.backCommand.setListener((CommandListener2) this);
        this.usernameField = new TextInput(Localizer.getText("labels.username"), "", 100, 0, Styles.textFieldStyle);
        // The plain password label is replaced by the first-entry label when registering.
        this.passwordField = new TextInput(Localizer.getText("labels.enterPass"), "", 30, 65543, Styles.textFieldStyle);
        if (registering) {
            this.confirmPasswordField = new TextInput(Localizer.getText("labels.enterConfirmPassSecond"), "", 30, 65543, Styles.textFieldStyle);
            this.passwordField.setLabel(Localizer.getText("labels.enterConfirmPassFirst"));
        }
        this.connectionMethodChoice = new ChoiceGroup(Localizer.getText("labels.ConnectionMethod"), 1, Styles.connectionChoiceStyle);
        this.connectionMethodChoice.append("GPRS", null, Styles.connectionOptionStyle);
        this.connectionMethodChoice.append("SMS", null, Styles.connectionOptionStyle);
        // Index 1 is SMS, set only when the saved sender is not GPRS and isSmsAvailable is true;
        // otherwise GPRS at index 0.
        if (!Settings.getSenderType().equals("GPRS") && Settings.isSmsAvailable()) {
            this.connectionMethodChoice.setSelectedIndex(1, true);
        } else {
            this.connectionMethodChoice.setSelectedIndex(0, true);
        }
        this.connectionMethodChoice.setExceptionHandler((NavigationListener) this);
        this.loginTypeChoice = createLoginTypeChoice();
        // The SMS destination number. It is prefilled from settings when a value is saved, and it
        // is shown only in the settings form when SMS is selected.
        this.destNoField = new TextInput(Localizer.getText("labels.DestNo"), "", 14, 3, Styles.textFieldStyle);
        String destNo = Settings.getDestNo();
        if (destNo != null) {
            this.destNoField.setText(destNo);
        }
        // The buttons are added in the order settings, exit, OK, which is the order they appear in
        // the bar.
        ItemGroup2 buttonBar = new ItemGroup2(false, Styles.buttonBarStyle);
        buttonBar.add(this.settingCommand);
        buttonBar.add(this.exitCommand);
        buttonBar.add(this.okCommand);
        this.innerContainer = buttonBar;
        setListener((ActionHandler2) this);
        addCommand(this.uiController.getExitCommand());
        // With no cached user name, run, and through it uiController.initialize, goes to a
        // low-priority thread so the constructor does not wait for it.
        if (Settings.getCachedUserName() == null) {
            try {
                Thread thread = new Thread(this);
                thread.setPriority(1);
                thread.start();
            } catch (Exception e) {
                log.error("Exception while ");
            }
        }
        if (this.uiController.isLoggedIn()) {
            this.logItem = new ActionCommand(Localizer.getText("labels.ViewLog"), 1, 4);
            addCommand(this.logItem);
        }
        // The main form is built last, after every field and choice it adds has been created.
        buildInputForm();
        if (!Session.getInstance().isReady()) {
            BackgroundLoader backgroundLoader = new BackgroundLoader(this);
            backgroundLoader.setPriority(1);
            backgroundLoader.start();
        }
    }

    /**
     * Later calls return the existing screen and ignore their arguments until reset clears the
     * instance.
     */
    public static LoginScreen getInstance(boolean firstExecution, boolean registering) {
        if (instance == null) {
            instance = new LoginScreen(firstExecution, registering);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Options are appended as static, otpCounter and otpPinCounter, at indices 0, 1 and 2. Each is
     * selected right after it is appended when the saved type matches, so size() - 1 is its index.
     * A saved type matching none of the three leaves no explicit selection.
     */
    private ChoiceGroup createLoginTypeChoice() {
        this.loginTypeChoice = new ChoiceGroup(Localizer.getText("loginType.title"), 1, Styles.loginTypeChoiceStyle);
        String loginType = Settings.getLoginType();
        this.loginTypeChoice.append(Localizer.getText("loginType.static"), null, Styles.loginTypeOptionStyle);
        if (loginType.equals("static")) {
            this.loginTypeChoice.setSelectedIndex(this.loginTypeChoice.size() - 1, true);
        }
        this.loginTypeChoice.append(Localizer.getText("loginType.otpCounter"), null, Styles.loginTypeOptionStyle);
        if (loginType.equals("otpCounter")) {
            this.loginTypeChoice.setSelectedIndex(this.loginTypeChoice.size() - 1, true);
        }
        this.loginTypeChoice.append(Localizer.getText("loginType.otpPinCounter"), null, Styles.loginTypeOptionStyle);
        if (loginType.equals("otpPinCounter")) {
            this.loginTypeChoice.setSelectedIndex(this.loginTypeChoice.size() - 1, true);
        }
        return this.loginTypeChoice;
    }

    /**
     * The body of the thread started in the constructor when no user name is cached.
     */
    public void run() {
        this.uiController.initialize();
    }

    /**
     * The fields shown, and the one that gets focus, depend on the flags set in the constructor:
     * the username field on the first run, the password field otherwise. The confirm field is
     * added only when registering.
     */
    private void buildInputForm() {
        clearItems();
        this.settingsMode = false;
        if (this.firstExecution) {
            addItem(this.usernameField);
            this.moveFocus(this.usernameField, true);
        }
        addItem(this.passwordField);
        if (!this.firstExecution) {
            this.moveFocus(this.passwordField, true);
        }
        if (this.registering) {
            addItem(this.confirmPasswordField);
        }
        addItem(this.connectionMethodChoice);
        addSide(32, this.innerContainer);
    }

    /**
     * The destination field appears only when the connection choice is at index 1, SMS; focus
     * starts on Back.
     */
    private void buildSettingsForm() {
        clearItems();
        this.settingsMode = true;
        addItem(this.loginTypeChoice);
        addItem(this.connectionMethodChoice);
        if (this.connectionMethodChoice.getSelectedIndex() == 1) {
            addSide(-1, this.destNoField);
        }
        addSide(32, this.backCommand);
        addSide(32, this.versionLabel);
        moveFocus(this.backCommand, true);
    }

    /**
     * Synchronized so that button handling runs one call at a time on this screen.
     */
    public synchronized void onCommand(ActionCommand command, Widget item) {
        if (item == this.exitCommand) {
            this.uiController.showScreen(this);
        } else if (item == this.settingCommand) {
            buildSettingsForm();
        } else if (item == this.backCommand) {
            buildInputForm();
            // Back saves the trimmed destination number when it leaves the settings form, so the
            // number is stored whether or not it changed.
            Settings.setDestNo(this.destNoField.getValue().trim());
        } else if (item == this.okCommand) {
            // Text in the username field that AppCommandParser recognizes as a command is replaced
            // by that command's output, and no login is attempted.
            if (AppCommandParser.isCommand(this.usernameField.getText())) {
                this.usernameField.setText(AppCommandParser.processCommand(this.usernameField.getText()));
                return;
            }
            // The connection and login type are saved before validation, so they persist even when
            // validation then fails.
            saveConnectionMethod();
            saveLoginType();
            String str = "";
            // The confirm password is copied and cleared from its field before validation, so it
            // does not stay on screen; without registration str stays "".
            if (this.registering && this.confirmPasswordField.getText() != null) {
                str = this.confirmPasswordField.getText().trim();
                this.confirmPasswordField.setText("");
            }
            if (InputValidator.validatePasswords(this.passwordField.getText(), this.usernameField.getText(), str, this.firstExecution, this.registering)) {
                // SMS is refused when isSmsAvailable is false; the same check shows an error in
                // onAction.
                if (this.connectionMethodChoice.getItemText(this.connectionMethodChoice.getSelectedIndex()).equals("SMS") && !Settings.isSmsAvailable()) {
                    this.uiController.showErrorScreen(Localizer.getText("Error.RegisterSmsPort"), this);
                    return;
                }
                // The password is read and then cleared before login, leaving the field empty
                // whether or not the login succeeds.
                String trim = this.passwordField.getText().trim();
                this.passwordField.setText("");
                if (this.firstExecution) {
                    log.debug("isFirstExecution");
                    // On the first run the trimmed user name is cached in settings before login,
                    // and the confirm password is passed along, or "" when it is empty.
                    Settings.setCachedUserName(this.usernameField.getValue().trim());
                    this.uiController.login(this.usernameField.getValue().trim(), trim, (str == null || str.length() == 0) ? "" : str, getLoginTypeCode());
                    return;
                }
                log.debug("call uiController.login");
                // On later runs the stored user name is used and the confirm password is always
                // "".
                this.uiController.login(Settings.getUserName(), trim, "", getLoginTypeCode());
            }
        }
    }

    /**
     * The mapping uses the selected option's localized text, and anything that matches neither
     * static nor otpCounter is saved as otpPinCounter.
     */
    private void saveLoginType() {
        if (this.loginTypeChoice.getItemText(this.loginTypeChoice.getSelectedIndex()).equals(Localizer.getText("loginType.static"))) {
            Settings.setLoginType("static");
        } else if (this.loginTypeChoice.getItemText(this.loginTypeChoice.getSelectedIndex()).equals(Localizer.getText("loginType.otpCounter"))) {
            Settings.setLoginType("otpCounter");
        } else {
            Settings.setLoginType("otpPinCounter");
        }
    }

    /**
     * Only the exact item text "SMS" saves SMS; every other choice saves GPRS.
     */
    private void saveConnectionMethod() {
        if (this.connectionMethodChoice.getItemText(this.connectionMethodChoice.getSelectedIndex()).equals("SMS")) {
            Settings.setSenderType("SMS");
        } else {
            Settings.setSenderType("GPRS");
        }
    }

    /**
     * Maps the saved login type to the code sent with login: "static" gives "us" and "otpCounter"
     * gives "uo". Any other value, including "otpPinCounter", gives "uop".
     */
    private String getLoginTypeCode() {
        String loginType = Settings.getLoginType();
        if (loginType.equals("static")) {
            return "us";
        }
        if (loginType.equals("otpCounter")) {
            return "uo";
        }
        return "uop";
    }

    /**
     * Fires when the connection method changes. Choosing SMS without SMS support shows an error
     * but leaves the choice as it is.
     */
    public void onAction(Widget item) {
        if (item == this.connectionMethodChoice) {
            if (this.connectionMethodChoice.getItemText(this.connectionMethodChoice.getSelectedIndex()).equals("SMS") && !Settings.isSmsAvailable()) {
                this.uiController.showErrorMessage(Localizer.getText("Error.RegisterSmsPort"));
            }
            // In the settings form the form is rebuilt, so the destination field appears or
            // disappears with the choice. When SMS is chosen, focus moves to that field.
            if (this.settingsMode) {
                buildSettingsForm();
                if (this.connectionMethodChoice.getSelectedIndex() == 1) {
                    this.moveFocus(this.destNoField, true);
                }
            }
        }
    }

    /**
     * The exit command passes this screen to showScreen; the log command opens the screen named
     * "Login" with this screen as its parent.
     */
    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == this.uiController.getExitCommand()) {
            this.uiController.showScreen(this);
        } else if (command == this.logItem) {
            this.uiController.showNamedScreen("Login", this);
        }
    }
}
