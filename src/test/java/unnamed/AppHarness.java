package unnamed;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Starts the stand-in bank and the MIDlet in this test's JVM (surefire gives each test class a JVM
 * of its own), and drives the screens the way the keys do: typed text goes into the screen's own
 * fields, and commands reach the screen's own handlers.
 */
public class AppHarness {
    public static Bank bank;

    public static void start() throws Exception {
        bank = new Bank(BankServer.jadProperty(new File("src/main/jad/mobile-bank.jad"), "Version", "1.0.0"));
        // A free port, so that test classes run at once by several people do not meet on the JAD's.
        BankServer server = new BankServer(BankServer.readSecret(new File("stubs/server.key")), bank);
        server.start(0);
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--propertiesjad", "src/main/jad/mobile-bank.jad", MainMidlet.class.getName()});
        waitFor(LoginScreen.class);
        Settings.setHttpUrl("http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    public static Object current() {
        return MainMidlet.getDisplay().getCurrentScreen();
    }

    /** Waits up to 20 s for a screen of the class; fails with the screen that is shown instead. */
    public static Object waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Object now = current();
            if (screen.isInstance(now)) {
                return now;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("expected " + screen.getName() + " but " + shown());
    }

    /** Waits up to 20 s for a screen of the class other than the one given (a rebuilt one). */
    public static Object waitForNew(Class screen, Object old) throws InterruptedException {
        for (int i = 0; i < 200 && (current() == old || !screen.isInstance(current())); i++) {
            Thread.sleep(100);
        }
        Object now = current();
        if (now == old || !screen.isInstance(now)) {
            throw new AssertionError("expected a new " + screen.getName() + " but " + shown());
        }
        return now;
    }

    /** The screen now shown, for a failed wait: its class, and the alert's text or the screen's title. */
    private static String shown() {
        Object now = current();
        if (now instanceof DepositSelectScreen) {
            return now.getClass().getName() + " is shown: " + text((DepositSelectScreen) now);
        }
        return (now == null ? "nothing" : now.getClass().getName()) + " is shown"
                + (now instanceof Canvas2 ? " (" + ((Canvas2) now).getTitle() + ")" : "");
    }

    /** Waits for the alert (the app shows its alerts on DepositSelectScreen) and returns its text. */
    public static String alertText() throws InterruptedException {
        return text((DepositSelectScreen) waitFor(DepositSelectScreen.class));
    }

    private static String text(DepositSelectScreen alert) {
        return ((LabelItem) alert.getItem(alert.selectedIndex)).getText();
    }

    public static Object field(Object owner, String name) throws Exception {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static void type(Object screen, String field, String text) throws Exception {
        ((TextInput) field(screen, field)).setText(text);
    }

    private static ActionCommand select() {
        return MainMidlet.getUiController().getSelectCommand();
    }

    /** Presses the screen's button held in the named field, as the select key on it does. */
    public static void press(Object screen, String button) throws Exception {
        ((CommandListener2) screen).onCommand(select(), (Widget) field(screen, button));
    }

    /** Selects a row of the screen's list held in the named field, as the select key on it does. */
    public static void row(Object screen, String list, int index) throws Exception {
        ItemGroup2 rows = (ItemGroup2) field(screen, list);
        rows.focusChild(index);
        ((CommandListener2) screen).onCommand(select(), rows.getChild(index));
    }

    /** Selects an entry of a menu list once it is shown, as the select key does; returns the screen then shown. */
    public static Object pick(ListPanel menu, int index) throws Exception {
        for (int i = 0; i < 100 && (!menu.isShown() || menu.getSelectedIndex() != index); i++) {
            menu.setSelected(index, true); // the focus follows once the list is laid out
            Thread.sleep(100);
        }
        ((ActionHandler2) menu).onEvent(select(), menu);
        return current();
    }

    /**
     * Goes back to the main menu and selects its item (0 loans, 1 cards, 2 deposits, 3 cheques,
     * 4 transfers, 5 bills, 7 counter, 8 payments); returns the screen then shown.
     */
    public static Object menu(int index) throws Exception {
        MainMidlet.getUiController().showMainScreen();
        return pick((MainMenuScreen) waitFor(MainMenuScreen.class), index);
    }

    /** The PIN2/CVV2/expiry step of an inactive card. */
    public static void passGate(String pin2, String cvv2, String year, String month) throws Exception {
        CardOperationForm gate = (CardOperationForm) waitFor(CardOperationForm.class);
        type(gate, "pinField", pin2);
        type(gate, "cvvField", cvv2);
        type(gate, "expYearField", year);
        type(gate, "expMonthField", month);
        press(gate, "okButton");
    }

    /** The deposit's balance in the bank's books. */
    public static double balance(String deposit) {
        return bank.deposits.get(deposit).balance;
    }

    /** Types the user name and password on the login screen and presses its OK button. */
    public static void login(String user, String password) throws Exception {
        LoginScreen screen = (LoginScreen) waitFor(LoginScreen.class);
        // The login screen starts building the other screens in the background: a user types for longer.
        for (int i = 0; i < 200 && field(MainMidlet.getUiController(), "progressScreen") == null; i++) {
            Thread.sleep(100);
        }
        type(screen, "usernameField", user);
        type(screen, "passwordField", password);
        screen.onCommand(null, (Widget) field(screen, "okCommand"));
    }
}
