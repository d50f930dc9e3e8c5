package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Log in, login settings, main menu, settings, log, help, about and exit, from the
 * program's start against the stand-in bank. One app runs for the class, so the jobs run in name
 * order: the failed logins first, the one login, then the jobs behind it, the exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionJobsTest {

    @BeforeClass
    public static void startApp() throws Exception {
        // Started as a debug build is (the JAD's debug property), so that the log can be viewed
        DebugSupport.enableDebug();
        AppHarness.start();
    }

    /** A tap on a field opens the on-screen keyboard; the phone's keys and its keys type, its enter key returns. */
    @Test
    public void t0_onScreenKeyboardTypesIntoTheTappedField() throws Exception {
        LoginScreen login = (LoginScreen) AppHarness.waitFor(LoginScreen.class);
        TextInput user = (TextInput) AppHarness.field(login, "usernameField");
        // A tap opens the on-screen keyboard as its own screen.
        AppHarness.tap(user);
        AppHarness.waitFor(TextInput2.class);
        // "al" comes from the phone keys and "i" from the on-screen keys, so "ali" shows that both
        // type into the same field.
        AppHarness.keys("al");
        AppHarness.onScreenKeys("i");
        // Enter returns to the very same login screen, not a new one.
        assertTrue(AppHarness.waitFor(LoginScreen.class) == login);
        assertEquals("ali", user.getText());
        // Focused, the field keeps room for its text beside its input-mode label
        assertTrue(user.styled && user.modeLabel.measuredWidth < user.measuredWidth / 2);
    }

    @Test
    public void t1_loginRefusesAnEmptyPasswordAndShowsTheServersErrorText() throws Exception {
        LoginScreen login = (LoginScreen) AppHarness.waitFor(LoginScreen.class);
        // An empty password is refused with the validation text.
        AppHarness.login("ali", "");
        assertEquals(Localizer.get("validation.PassRequiredField"), AppHarness.alertText());
        ok();
        assertTrue(AppHarness.current() == login);

        AppHarness.login("ali", "9999");
        assertEquals(Localizer.get("ERR_LOGIN.invalidUserNameOrPassword"), AppHarness.alertText());
        ok();
        AppHarness.waitFor(LoginScreen.class);
        // After a refused login there is no session.
        assertTrue(!MainMidlet.isLoggedIn());
    }

    /** SMS and its number are chosen on the login screen and carry the next request. */
    @Test
    public void t2_loginSettingsSendTheNextRequestBySms() throws Exception {
        // The SMS centre stand-in passes texts on to the bank the app reaches by HTTP
        System.setProperty("sms.bank", Settings.getHttpUrl() + "sms");
        LoginScreen login = (LoginScreen) AppHarness.waitFor(LoginScreen.class);
        ChoiceGroup channel = (ChoiceGroup) AppHarness.field(login, "connectionMethodChoice");
        // One tap on Settings while the keys are in the fields opens the settings
        AppHarness.focus((Widget) AppHarness.field(login, "usernameField"));
        AppHarness.press(login, "settingCommand");
        AppHarness.choose(channel, 1);
        // The number field that SMS brings takes the keys at once
        for (int i = ((TextInput) AppHarness.field(login, "destNoField")).getText().length(); i > 0; i--) {
            AppHarness.key(AppHarness.CLEAR);
        }
        AppHarness.keys("30001234");
        // Back is what stores the number in Settings.
        AppHarness.press(login, "backCommand");
        assertEquals("30001234", Settings.getDestNo());

        // The wrong password is still refused, but this time the request travels by SMS.
        AppHarness.login("ali", "9999");
        assertEquals(Localizer.get("ERR_LOGIN.invalidUserNameOrPassword"), AppHarness.alertText());
        ok();
        assertEquals("SMS", Settings.getSenderType());
        assertEquals("sms://30001234", org.microemu.cldc.sms.Connection.lastAddress);

        // Back to GPRS for the jobs after this one
        AppHarness.press(login, "settingCommand");
        AppHarness.choose(channel, 0);
        AppHarness.press(login, "backCommand");
    }

    /** The bank asks for a new user name, and the password runs out in five days. */
    @Test
    public void t3_loginWithForcedUserNameChangeAndExpiryNotice() throws Exception {
        Bank.Customer ali = AppHarness.bank.customers.get("ali");
        ali.forceUserName = true;
        // The password was changed 85 days back, so the notice below expects 5 days left.
        ali.passwordChanged = new Date(System.currentTimeMillis() - 85 * Bank.DAY);
        AppHarness.login("ali", "1111");

        // The forced name change comes before the main menu, and its result alert comes before the
        // expiry notice.
        changeUserName("ali", "ali.r");

        assertEquals(Localizer.get("changeUserName.result"), AppHarness.alertText());
        ok();
        assertEquals(Localizer.localize("changePassword.alert", new String[] {"5"}), AppHarness.alertText());
        ok();
        AppHarness.waitFor(MainMenuScreen.class);
        // Both the bank's record and the local Settings must carry the new name.
        assertEquals("ali.r", ali.user);
        assertEquals("ali.r", Settings.getUserName());
    }

    @Test
    public void t4_mainMenuItemsOpenTheirAreas() throws Exception {
        // Menu item i must open areas[i], so this order has to follow the main menu's order.
        Class[] areas = {SelectLoanForm.class, CardListScreen.class, DepositListScreen.class, SelectChequeForm.class,
                TransferMenuScreen.class, SelectBillForm.class, SettingsForm.class, MainMenuPage.class, PaymentScreen.class};
        for (int i = 0; i < areas.length; i++) {
            AppHarness.menu(i);
            AppHarness.waitFor(areas[i]);
        }
        // Each entry of the Select soft key's menu opens the focused item
        ActionCommand[] entries = {MainMidlet.getUiController().getSelectCommand(), ListPanel.DEFAULT_COMMAND};
        for (int i = 0; i < entries.length; i++) {
            MainMidlet.getUiController().showMainScreen();
            // Child 4 is the transfer entry, which matches areas[4].
            AppHarness.focus(((MainMenuScreen) AppHarness.waitFor(MainMenuScreen.class)).list.getChild(4));
            AppHarness.command(entries[i]);
            AppHarness.waitFor(TransferMenuScreen.class);
        }
    }

    @Test
    public void t5_settingsChangeUserNamePasswordAndSecondPasswordAndAskBeforeRestoring() throws Exception {
        // The customer is looked up under "ali.r", the name t3 set.
        Bank.Customer ali = AppHarness.bank.customers.get("ali.r");
        AppHarness.menu(6);
        AppHarness.press(AppHarness.waitFor(SettingsForm.class), "changeUsernameButton");
        changeUserName("ali.r", "alireza");
        assertEquals(Localizer.get("changeUserName.result"), AppHarness.alertText());
        ok();
        assertEquals("alireza", ali.user);
        assertEquals("alireza", Settings.getUserName());

        // A wrong current password brings the bank's error text back over the form
        AppHarness.press(AppHarness.waitFor(SettingsForm.class), "changeProgPassButton");
        ChangePassForm pass = (ChangePassForm) AppHarness.waitFor(ChangePassForm.class);
        // 1112 is not the current password, so the bank refuses the change.
        typePasswords(pass, "1112", "12345678");
        assertEquals(Localizer.get("ERR_COMMON.invalidPassword"), AppHarness.alertText());
        ok();
        // The form stays open so the change can be tried again.
        AppHarness.waitFor(ChangePassForm.class);
        // 1111 is the password ali logged in with in t3.
        typePasswords(pass, "1111", "12345678");
        assertEquals(Localizer.get("messages.successful"), AppHarness.alertText());
        ok();
        assertEquals("12345678", ali.password);

        AppHarness.menu(6);
        AppHarness.press(AppHarness.waitFor(SettingsForm.class), "changeProgPassSecondButton");
        ChangePassSecondForm second = (ChangePassSecondForm) AppHarness.waitFor(ChangePassSecondForm.class);
        // This succeeds only if 222222 is already the second password.
        typePasswords(second, "222222", "22223333");
        assertEquals(Localizer.get("messages.successful"), AppHarness.alertText());
        ok();
        assertEquals("22223333", ali.secondPassword);

        // Restoring asks first; Back keeps the settings
        AppHarness.menu(6);
        SettingsForm settings = (SettingsForm) AppHarness.waitFor(SettingsForm.class);
        AppHarness.press(settings, "restoreButton");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "backButton");
        AppHarness.waitFor(SettingsForm.class);
        assertTrue(MainMidlet.isLoggedIn());
    }

    @Test
    public void t6_logHelpAboutAndTheExitConfirm() throws Exception {
        UiController ui = MainMidlet.getUiController();
        // The log of the requests so far: a debug start puts it on the main menu
        ui.showMainScreen();
        MainMenuScreen main = (MainMenuScreen) AppHarness.waitFor(MainMenuScreen.class);
        AppHarness.command((ActionCommand) AppHarness.field(main, "viewLogCommand"));
        LogForm log = (LogForm) AppHarness.waitFor(LogForm.class);
        // Requests are logged because the app was started in debug mode in startApp.
        assertTrue(texts(log).indexOf("|HttpAction|") >= 0);
        // Clear empties the whole log, not every other record
        AppHarness.command((ActionCommand) AppHarness.field(log, "clearCommand"));
        // Clear replaces the form, so this waits for an instance different from the old one.
        log = (LogForm) AppHarness.waitForNew(LogForm.class, log);
        assertEquals(0, RecordLogger.getStore().getNumRecords());
        AppHarness.command((ActionCommand) AppHarness.field(log, "backCommand"));
        AppHarness.waitFor(MainMenuScreen.class);

        // Help for the screen it is asked on
        AppHarness.menu(6);
        SettingsForm settings = (SettingsForm) AppHarness.waitFor(SettingsForm.class);
        AppHarness.press(settings, "helpButton");
        HelpForm help = (HelpForm) AppHarness.waitFor(HelpForm.class);
        assertEquals(Localizer.get("help.SettingsUI.text"), texts(help));
        AppHarness.key(AppHarness.SOFT_RIGHT); // its Back
        // Back returns to the same settings form, not a new one.
        assertTrue(AppHarness.waitFor(SettingsForm.class) == settings);

        // About, the counter menu's seventh item
        AppHarness.menu(7);
        AppHarness.pick((MainMenuPage) AppHarness.waitFor(MainMenuPage.class), 6);
        assertEquals(Localizer.localize("labels.aboutSentence", new String[] {"1.0.0", "240x320"}), AppHarness.alertText());
        ok();
        AppHarness.waitFor(MainMenuPage.class);

        // Exit asks first, and Back keeps the app
        ui.showMainScreen();
        AppHarness.command(ui.getExitCommand());
        ConfirmUI confirm = (ConfirmUI) AppHarness.waitFor(ConfirmUI.class);
        assertEquals(Localizer.get("labels.ExitConfirm"), confirm.getTitle());
        // The Back button must be attached to the confirm before it is pressed.
        assertTrue(((Widget) AppHarness.field(confirm, "backButton")).getParent() != null);
        AppHarness.press(confirm, "backButton");
        AppHarness.waitFor(MainMenuScreen.class);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
    }

    /** A request after the bank has ended the session: its reply carries no request, read as the expiry. */
    @Test
    public void t7_aRequestAfterTheBankEndedTheSessionShowsTheExpiry() throws Exception {
        // Emptying the server's keys ends the session on the bank's side while the app still
        // counts itself logged in.
        AppHarness.server.keys.clear();
        AppHarness.press(AppHarness.menu(2), "updateButton");
        assertEquals(Localizer.localize("ERR_COMMON.general_expireSession"), AppHarness.alertText());
        ok();
    }

    /** The auto-exit time set in Settings ends the app once it has been idle that long. */
    @Test(timeout = 120000)
    public void t8_idleAppExitsAfterTheAutoExitTime() throws Exception {
        AppHarness.menu(6);
        SettingsForm settings = (SettingsForm) AppHarness.waitFor(SettingsForm.class);
        // The field shown focused takes the keys at once: its "10" cleared, "31" typed
        AppHarness.key(AppHarness.CLEAR);
        AppHarness.key(AppHarness.CLEAR);
        AppHarness.keys("31");
        assertEquals("31", ((TextInput) AppHarness.field(settings, "autoExitText")).getText());
        AppHarness.press(settings, "okButton");
        // 31 is refused with the auto-exit period alert, and the form stays open.
        assertEquals(Localizer.get("validation.AutoExitPeriod"), AppHarness.alertText());
        ok();
        AppHarness.type(settings, "autoExitText", "1");
        AppHarness.press(settings, "okButton");
        AppHarness.waitFor(MainMenuScreen.class);
        // A value of 1 means about 60 seconds of idling, which the window below checks against.
        assertEquals(1, Settings.getAutoExitTime());

        // Opening a screen starts the idle time again; then a minute without a key
        AppHarness.menu(6);
        AppHarness.waitFor(SettingsForm.class);
        // Timing starts after the screen opens, because opening a screen restarts the idle time.
        long start = System.currentTimeMillis();
        while (MIDletBridge.getCurrentMIDlet() instanceof MainMidlet) {
            // Polling every 500 ms can make the measured time up to half a second late.
            Thread.sleep(500);
        }
        long idle = System.currentTimeMillis() - start;
        // A 55 to 70 second window around the 60 expected allows for timer slack and the polling
        // delay.
        assertTrue("exited after " + idle + " ms", idle > 55000 && idle < 70000);
    }

    /** The user-name form: the current name, the new one twice, OK and the confirm's OK. */
    private static void changeUserName(String current, String fresh) throws Exception {
        ChangeUsernameForm form = (ChangeUsernameForm) AppHarness.waitFor(ChangeUsernameForm.class);
        AppHarness.type(form, "currentUserField", current);
        AppHarness.type(form, "newUserField", fresh);
        AppHarness.type(form, "confirmField", fresh);
        AppHarness.press(form, "okButton");
        // The change is made only after the confirm's OK.
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
    }

    private static void typePasswords(Object form, String old, String fresh) throws Exception {
        AppHarness.type(form, "oldPassField", old);
        AppHarness.type(form, "newPassField", fresh);
        AppHarness.type(form, "confirmPassField", fresh);
        AppHarness.press(form, "okButton");
    }

    /** The texts of a form's labels, one a line. */
    private static String texts(BaseForm form) throws Exception {
        ItemGroup2 items = (ItemGroup2) AppHarness.field(form, "center");
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            if (items.getChild(i) instanceof LabelItem) {
                // A newline goes before every label except the child at index 0.
                all.append(i == 0 ? "" : "\n").append(((LabelItem) items.getChild(i)).getText());
            }
        }
        return all.toString();
    }

    /** Presses OK on the alert shown. */
    private static void ok() throws Exception {
        AppHarness.press(AppHarness.waitFor(DepositSelectScreen.class), "okButton");
    }
}
