package unnamed;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs the app from its start against the stand-in bank (stubs/, compiled with the tests), in the
 * emulator that TestHost starts: the server on a free port, MainMidlet's start-up up to the login
 * screen, then log-ins and waits for the screen a job ends on. The server is reached by reflection,
 * so this helper compiles without stubs/.
 */
public class AppDriver {
    private static MainMidlet midlet;
    private static Object bank;

    /**
     * Starts the server and the app once; later calls return at once.
     */
    public static synchronized void start() throws Exception {
        if (midlet != null) {
            return;
        }
        TestHost.start();
        Class server = Class.forName("unnamed.BankServer");
        Class bankClass = Class.forName("unnamed.Bank");
        Method readSecret = server.getDeclaredMethod("readSecret", new Class[] {File.class});
        readSecret.setAccessible(true);
        Object secret = readSecret.invoke(null, new Object[] {new File("stubs/server.key")});
        Constructor newBank = bankClass.getDeclaredConstructor(new Class[] {String.class});
        newBank.setAccessible(true);
        bank = newBank.newInstance(new Object[] {"1.0.0"});
        Object stub = server.getConstructor(new Class[] {Id.class, bankClass}).newInstance(new Object[] {secret, bank});
        server.getMethod("start", new Class[] {int.class}).invoke(stub, new Object[] {new Integer(0)});
        Field http = server.getDeclaredField("http");
        http.setAccessible(true);
        int port = ((com.sun.net.httpserver.HttpServer) http.get(stub)).getAddress().getPort();

        midlet = new MainMidlet();
        midlet.startApp();
        waitFor(LoginScreen.class);
        // The login screen builds the other screens in the background; a user types for longer.
        Field progress = UiController.class.getDeclaredField("progressScreen");
        progress.setAccessible(true);
        for (int i = 0; i < 200 && progress.get(ui()) == null; i++) {
            Thread.sleep(100);
        }
        Settings.setHttpUrl("http://127.0.0.1:" + port + "/");
        Settings.setSenderType("GPRS");
    }

    public static UiController ui() {
        return UiController.getInstance();
    }

    public static ResultListener current() {
        return MainMidlet.getDisplay().getCurrentScreen();
    }

    /**
     * Logs in with the static password, as LoginScreen's OK does on a first start, and waits for
     * the main menu.
     */
    public static void login(String user, String password) throws Exception {
        Settings.setCachedUserName(user);
        ui().login(user, password, "", "us");
        waitFor(MainMenuScreen.class);
    }

    /**
     * Waits up to 20 s for a screen of the given class to become current and returns it.
     */
    public static ResultListener waitFor(Class screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ResultListener now = current();
            if (now != null && screen.isInstance(now)) {
                return now;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + screen.getName() + " on screen; current: "
                + (current() == null ? "none" : current().getClass().getName() + " " + describe(current())));
    }

    /**
     * The title, and for the shared alert its text, to tell screens apart in a failed wait.
     */
    public static String describe(ResultListener screen) {
        if (screen instanceof DepositSelectScreen) {
            return ((DepositSelectScreen) screen).getTitle() + ": " + text((DepositSelectScreen) screen);
        }
        if (screen instanceof Canvas2) {
            return ((Canvas2) screen).getTitle();
        }
        return "";
    }

    /**
     * The text of the alert now on screen.
     */
    public static String alertText() throws InterruptedException {
        return text((DepositSelectScreen) waitFor(DepositSelectScreen.class));
    }

    private static String text(DepositSelectScreen alert) {
        return ((LabelItem) alert.getItem(alert.selectedIndex)).getText();
    }

    /**
     * Presses the screen's button held in the named field, as the select key on it does.
     */
    public static void press(Object screen, String button) throws Exception {
        Field f = null;
        for (Class c = screen.getClass(); f == null && c != null; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField(button);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        f.setAccessible(true);
        Control item = (Control) f.get(screen);
        ((CommandListener2) screen).onCommand(ui().getSelectCommand(), item);
    }

    /**
     * Sets the text of the screen's input held in the named field.
     */
    public static void type(Object screen, String input, String text) throws Exception {
        Field f = null;
        for (Class c = screen.getClass(); f == null && c != null; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField(input);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        f.setAccessible(true);
        ((TextInput) f.get(screen)).setText(text);
    }
}
