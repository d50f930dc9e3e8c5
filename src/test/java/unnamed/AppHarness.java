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
        Object now = current();
        throw new AssertionError("expected " + screen.getName() + " but " + (now == null ? "nothing" : now.getClass().getName())
                + " is shown" + (now instanceof AlertScreen ? ": " + ((AlertScreen) now).getMessageText() : ""));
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

    /** Types the user name and password on the login screen and presses its OK button. */
    public static void login(String user, String password) throws Exception {
        LoginScreen screen = (LoginScreen) waitFor(LoginScreen.class);
        // The login screen starts building the other screens in the background: a user types for longer.
        for (int i = 0; i < 200 && field(MainMidlet.getUiController(), "progressScreen") == null; i++) {
            Thread.sleep(100);
        }
        type(screen, "usernameField", user);
        type(screen, "passwordField", password);
        screen.onCommand(null, (Control) field(screen, "okCommand"));
    }
}
