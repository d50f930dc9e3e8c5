package unnamed;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Starts the stand-in bank and the MIDlet in this test's JVM (surefire gives each test class a JVM
 * of its own), and drives the screens as a user does: key presses and releases and taps go in through
 * the host's entry for them, as MicroEmulator's window gives them.
 */
public class AppHarness {
    public static Bank bank;
    public static BankServer server;

    public static void start() throws Exception {
        bank = new Bank(BankServer.jadProperty(new File("src/main/jad/mobile-bank.jad"), "Version", "1.0.0"));
        // A free port, so that test classes run at once by several people do not meet on the JAD's.
        server = new BankServer(BankServer.readSecret(new File("stubs/server.key")), bank);
        server.start(0);
        // The app's screen size, 240x320: MicroEmulator's large device.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--device", "org/microemu/device/large/device.xml", "--propertiesjad", "src/main/jad/mobile-bank.jad", MainMidlet.class.getName()});
        waitFor(LoginScreen.class);
        Settings.setHttpUrl("http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    public static Object current() {
        return MainMidlet.getDisplay().getCurrentScreen();
    }

    /** Waits up to 20 s for a screen of the class, laid out; fails with the screen that is shown instead. */
    public static Object waitFor(Class screen) throws Exception {
        // 200 polls of 100 ms give the 20 s limit.
        for (int i = 0; i < 200; i++) {
            Object now = current();
            if (screen.isInstance(now)) {
                // A screen that is shown may not be painted yet; keys and taps sent before layout
                // would hit stale positions.
                laidOut();
                return now;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("expected " + screen.getName() + " but " + shown());
    }

    /** Waits up to 20 s for a screen of the class other than the one given (a rebuilt one). */
    public static Object waitForNew(Class screen, Object old) throws Exception {
        // Both conditions must hold: the old instance may stay current until the rebuilt one
        // replaces it.
        for (int i = 0; i < 200 && (current() == old || !screen.isInstance(current())); i++) {
            Thread.sleep(100);
        }
        Object now = current();
        if (now == old || !screen.isInstance(now)) {
            throw new AssertionError("expected a new " + screen.getName() + " but " + shown());
        }
        laidOut();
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
    public static String alertText() throws Exception {
        return text((DepositSelectScreen) waitFor(DepositSelectScreen.class));
    }

    private static String text(DepositSelectScreen alert) {
        // The alert's text is the item at the selected index.
        return ((LabelItem) alert.getItem(alert.selectedIndex)).getText();
    }

    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the class's own fields, so each superclass up to Object is
        // searched.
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

    /** MicroEmulator's key codes: arrows, select, soft keys and the clear key. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
            SOFT_RIGHT = -7, CLEAR = -8;

    private static org.microemu.DisplayAccess host() {
        return org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the host's event thread has handled the keys and taps given before. */
    private static void settle() throws InterruptedException {
        final boolean[] done = new boolean[1];
        // The lock is held from before callSerially until wait releases it, so run cannot set and
        // notify unseen; the done[0] check covers a wake-up that comes early.
        synchronized (done) {
            // callSerially runs after the events already queued, so its run marks that the earlier
            // keys and taps are handled.
            host().getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            });
            // 100 waits of 100 ms give the host about 10 s.
            for (int i = 0; i < 100 && !done[0]; i++) {
                done.wait(100);
            }
        }
        if (!done[0]) {
            throw new AssertionError("the host's event thread does not answer");
        }
    }

    /** Waits until the screen shown is laid out, as it is once painted. */
    private static void laidOut() throws Exception {
        Object screen = current();
        // Only Canvas2 screens have layoutValid; other screens go straight to settle. The poll
        // gives up after 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && screen instanceof Canvas2 && !((Boolean) field(screen, "layoutValid")).booleanValue(); i++) {
            Thread.sleep(20);
        }
        settle(); // layoutValid is set as a paint starts the layout: that paint ends first
    }

    /** Presses and releases a key through the host, as the window does. */
    public static void key(int code) throws Exception {
        laidOut();
        host().keyPressed(code);
        host().keyReleased(code);
        settle();
    }

    /** Types the characters one key each, as the window does for a keyboard's keys. */
    public static void keys(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // The char widens to its code, for example 'a' to 97, positive and so apart from the
            // negative codes of the special keys.
            key(text.charAt(i));
        }
    }

    /** A tap in screen coordinates, through the host. */
    public static void tap(int x, int y) throws Exception {
        laidOut();
        host().pointerPressed(x, y);
        settle(); // as in the window, the press is handled and painted before the release
        laidOut();
        host().pointerReleased(x, y);
        settle();
    }

    /** A tap on the middle of the widget, once the keys have scrolled it into view. */
    public static void tap(Widget w) throws Exception {
        laidOut();
        // The position is packed into one int, x × 10000 + y (x 12, y 340 gives 120340), and the
        // loop ends when two reads 100 ms apart agree or after 20 tries. This holds while y stays
        // below 10000.
        for (int i = 0, at = -1; i < 20 && at != (at = w.getAbsoluteX() * 10000 + w.getAbsoluteY()); i++) {
            Thread.sleep(100); // until a layout that is still to come has placed the widget
        }
        Object screen = current();
        // Waits up to 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && w.measuredWidth == 0; i++) {
            Thread.sleep(20); // the layout flag is set before the items are measured
        }
        int top = ((Integer) field(screen, "areaTop")).intValue();
        int bottom = top + ((Integer) field(screen, "areaHeight")).intValue();
        // A widget partly outside the scrolled area is first focused by keys, which scrolls it
        // into view; a tap there would miss it.
        if (w.getAbsoluteY() < top || w.getAbsoluteY() + w.measuredHeight > bottom) {
            focus(w);
        }
        // The middle of the widget, from its absolute position and measured size.
        tap(w.getAbsoluteX() + w.measuredWidth / 2, w.getAbsoluteY() + w.measuredHeight / 2);
    }

    /** The screen's group that has the keys: the focused side of a docked form, else the centre. */
    private static Widget keyGroup() throws Exception {
        Object screen = current();
        return (Widget) field(screen, screen instanceof DockPanel ? "focused" : "center");
    }

    /** The innermost item that the groups' focus leads to from the group that has the keys. */
    private static Widget focusedLeaf() throws Exception {
        Widget w = keyGroup();
        // The chain stops at a group with no focused item or at an item that is not a group.
        while (w instanceof ItemGroup2 && ((ItemGroup2) w).focusedItem != null) {
            w = ((ItemGroup2) w).focusedItem;
        }
        return w;
    }

    /** True when the widget is drawn focused, or the groups' focus leads to it from the group that has the keys. */
    private static boolean focused(Widget w) throws Exception {
        // Walks up from the leaf, so a group that holds the focused leaf counts as focused.
        for (Widget f = focusedLeaf(); f != null; f = f.parent) {
            if (f == w) {
                return true;
            }
        }
        return w.focused;
    }

    /**
     * Fails unless one item of the screen is drawn focused, the one that the keys reach. An item is
     * drawn focused when it holds the focus style (styled) and passes the focus on to no child.
     */
    public static void oneFocused() throws Exception {
        laidOut();
        Object screen = current();
        java.util.Vector drawn = new java.util.Vector();
        String[] sides = {"center", "top", "bottom", "left", "right"};
        for (int i = 0; i < sides.length; i++) {
            try {
                drawnFocused((Widget) field(screen, sides[i]), drawn);
            } catch (NoSuchFieldException e) {
                // a screen without that side
            }
        }
        // There must be exactly one drawn-focused item, and it must be the leaf the keys reach.
        if (drawn.size() != 1 || drawn.elementAt(0) != focusedLeaf()) {
            throw new AssertionError("drawn focused: " + drawn + ", the keys reach " + focusedLeaf() + " on " + shown());
        }
    }

    /** Fails unless every row of the list, its header too, shows its first two columns side by side. */
    public static void rowsKeepTheirColumns(ItemGroup2 list) throws Exception {
        laidOut();
        for (int i = 0; i < list.size(); i++) {
            Widget row = list.getChild(i);
            // Single-child groups are unwrapped until the row's columns appear.
            while (row instanceof ItemGroup2 && ((ItemGroup2) row).size() == 1) {
                row = ((ItemGroup2) row).getChild(0); // the frame that gives a row its look
            }
            Widget first = ((ItemGroup2) row).getChild(0), second = ((ItemGroup2) row).getChild(1);
            // Beside means the same top edge, with the second column starting at or right of the
            // first's right edge.
            if (second.getAbsoluteY() != first.getAbsoluteY() || second.getAbsoluteX() < first.getAbsoluteX() + first.measuredWidth) {
                throw new AssertionError("row " + i + "'s second column is not beside its first");
            }
        }
    }

    private static void drawnFocused(Widget w, java.util.Vector drawn) {
        ItemGroup2 group = w instanceof ItemGroup2 ? (ItemGroup2) w : null;
        // A styled group counts only when its focused child does not carry the style too;
        // otherwise that child is the one drawn.
        if (w != null && w.styled && (group == null || group.focusedItem == null || !group.focusedItem.styled)) {
            drawn.addElement(w);
        }
        for (int i = 0; group != null && i < group.size(); i++) {
            drawnFocused(group.getChild(i), drawn);
        }
    }

    /**
     * Moves the focus onto the widget by the arrow keys, as a user does: toward the widget on the
     * screen, and another way round when a key does not move the focus.
     */
    public static void focus(Widget w) throws Exception {
        int[] ways = {DOWN, RIGHT, UP, LEFT};
        int turn = 0;
        boolean moved = false;
        // Gives up after 60 keys.
        for (int i = 0; i < 60 && !focused(w); i++) {
            Widget from = focusedLeaf();
            int dy = w.getAbsoluteY() + w.measuredHeight / 2 - from.getAbsoluteY() - from.measuredHeight / 2;
            int dx = w.getAbsoluteX() + w.measuredWidth / 2 - from.getAbsoluteX() - from.measuredWidth / 2;
            // Vertical keys are preferred unless dx is more than four times dy: dy 10 with dx 30
            // gives 40 > 30, so Down or Up; with dx 50 it gives Right or Left.
            int way = Math.abs(dy) * 4 > Math.abs(dx) ? (dy > 0 ? DOWN : UP) : (dx > 0 ? RIGHT : LEFT);
            if (w.getAbsoluteY() >= from.getAbsoluteY() + from.measuredHeight
                    || w.getAbsoluteY() + w.measuredHeight <= from.getAbsoluteY()) {
                way = dy > 0 ? DOWN : UP; // wholly below or above, however wide the two are
            }
            // Once a key the other way round has moved the focus (from a button bar into a list that
            // goes on below the bar), toward the widget is tried once more.
            boolean again = turn > 0 && moved;
            if (turn > 0 && !again) {
                way = ways[turn % 4];
            }
            int y = from.getAbsoluteY();
            key(way);
            // A key that only scrolls the list counts as moved, since the focused leaf's Y
            // changes.
            moved = focusedLeaf() != from || from.getAbsoluteY() != y;
            if (again) {
                // If the retry toward the widget moves, the turn is reset; if not, moved is
                // cleared so the same fallback way is used again.
                turn = moved ? 0 : turn;
                moved = false;
            } else if (!moved) {
                turn++; // the key did not move the focus nor scroll
            } else if (turn > 0 && i % 8 == 0) {
                turn = 0;
            }
        }
        if (!focused(w)) {
            throw new AssertionError("the keys do not reach " + w.getClass().getName() + " on " + shown());
        }
    }

    /** Focuses the field by keys, clears it by the clear key and types the text. */
    public static void type(TextInput input, String text) throws Exception {
        focus(input);
        // One clear per character held; a null text is treated as empty.
        for (int i = input.getText() == null ? 0 : input.getText().length(); i > 0; i--) {
            key(CLEAR);
        }
        keys(text);
    }

    public static void type(Object screen, String field, String text) throws Exception {
        type((TextInput) field(screen, field), text);
    }

    /** Presses the screen's button held in the named field by a tap on it. */
    public static void press(Object screen, String button) throws Exception {
        tap((Widget) field(screen, button));
    }

    /** Focuses the widget by the arrow keys and presses the select key on it. */
    public static void select(Widget w) throws Exception {
        focus(w);
        key(FIRE);
    }

    /** Selects a row of the screen's list held in the named field by the keys. */
    public static void row(Object screen, String list, int index) throws Exception {
        select(((ItemGroup2) field(screen, list)).getChild(index));
    }

    /** Chooses an entry of a choice group by the keys; a pop-up group is opened first. */
    public static void choose(ChoiceGroup group, int index) throws Exception {
        if (((Boolean) field(group, "imageMode")).booleanValue()) {
            select(group);
        }
        select(group.getChild(index));
    }

    /** Gives a command of the screen's soft keys: the key that shows it, or the left key's menu. */
    public static void command(ActionCommand command) throws Exception {
        Object screen = current();
        // With a menu, the left soft key opens the menu instead of giving its command.
        if (field(screen, "leftCommand") == command && field(screen, "menu") == null) {
            key(SOFT_LEFT);
        } else if (field(screen, "rightCommand") == command) {
            key(SOFT_RIGHT);
        } else {
            key(SOFT_LEFT);
            ItemGroup2 menu = (ItemGroup2) field(screen, "menu");
            for (int i = 0; i < menu.size(); i++) {
                if (((CommandMenu) menu.getChild(i)).command == command) {
                    // At most twice the menu's size in Down presses, so a selection that never
                    // arrives cannot loop without end.
                    for (int j = 0; j < 2 * menu.size() && menu.getSelectedIndex() != i; j++) {
                        key(DOWN);
                    }
                }
            }
            // The second left soft key gives the selected entry's command.
            key(SOFT_LEFT);
        }
    }

    /** Selects an entry of a menu list by the keys once it is shown; returns the screen then shown. */
    public static Object pick(ListPanel menu, int index) throws Exception {
        // Waits up to 10 s for this very menu instance to be shown.
        for (int i = 0; i < 100 && current() != menu; i++) {
            Thread.sleep(100);
        }
        settle();
        select(menu.list.getChild(index));
        return current();
    }

    /**
     * Goes back to the main menu and taps its item (0 loans, 1 cards, 2 deposits, 3 cheques,
     * 4 transfers, 5 bills, 7 counter, 8 payments); returns the screen then shown.
     */
    public static Object menu(int index) throws Exception {
        MainMidlet.getUiController().showMainScreen();
        MainMenuScreen menu = (MainMenuScreen) waitFor(MainMenuScreen.class);
        settle();
        tap(menu.list.getChild(index));
        return current();
    }

    /**
     * Types a deposit number into a number field as on the keypad: each '-' by the star key, whose
     * pending character the field commits at its cursor's next tick, before the next digit is typed.
     */
    public static void typeNumber(TextInput input, String number) throws Exception {
        // Clears the field first.
        type(input, "");
        for (int i = 0; i < number.length(); i++) {
            key(number.charAt(i) == '-' ? '*' : number.charAt(i));
            // Waits up to 1 s until the field's current character is back to '|', so the next
            // digit is not typed while a star character is still pending.
            for (int j = 0; j < 50 && ((Character) field(input, "currentChar")).charValue() != '|'; j++) {
                Thread.sleep(20);
            }
        }
    }

    /** Sets a date field as a user does: select opens the digit keyboard, where the digits are typed from the first on ("2026/12/01"). */
    public static void date(DateField field, String date) throws Exception {
        select(field);
        onScreenKeys(date);
    }

    /**
     * Types the text on the on-screen keyboard shown, each character by Down and Up (they walk the
     * keys in order) and select; a character without a key ('/' on the digits) is skipped. Then the
     * keyboard's enter key, which returns to the form.
     */
    public static void onScreenKeys(String text) throws Exception {
        onScreenKeys(text, false);
    }

    /** As onScreenKeys, by a tap on each key and on the enter key. */
    public static void onScreenTaps(String text) throws Exception {
        onScreenKeys(text, true);
    }

    private static void onScreenKeys(String text, boolean taps) throws Exception {
        KeyboardPanel keyboard = ((TextInput2) waitFor(TextInput2.class)).writer;
        java.util.Vector keys = new java.util.Vector();
        for (int r = 0; r < keyboard.size(); r++) {
            ItemGroup2 row = (ItemGroup2) keyboard.getChild(r);
            for (int k = 0; k < row.size(); k++) {
                keys.addElement(row.getChild(k));
            }
        }
        // The added '\n' matches only the enter key.
        text = text + "\n"; // the enter key last
        for (int i = 0; i < text.length(); i++) {
            for (int k = 0; k < keys.size(); k++) {
                unnamed.Field key = (unnamed.Field) keys.elementAt(k);
                // Only keys whose class is exactly Field match a character, not its subclasses. A
                // character that matches no label is skipped.
                if (text.charAt(i) == '\n' ? key instanceof ActionList
                        : key.getClass() == unnamed.Field.class && key.label2.equals(text.substring(i, i + 1))) {
                    if (taps) {
                        tap(key);
                        continue;
                    }
                    for (int j = 0; j < 2 * keys.size() && !focused(key); j++) {
                        // indexOf gives -1 when the focused leaf is not a key, so the first press
                        // is Down.
                        key(k > keys.indexOf(focusedLeaf()) ? DOWN : UP);
                    }
                    key(FIRE);
                }
            }
        }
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

    /** Types the user name and password on the login screen and taps its OK button. */
    public static void login(String user, String password) throws Exception {
        LoginScreen screen = (LoginScreen) waitFor(LoginScreen.class);
        // The login screen starts building the other screens in the background: a user types for longer.
        for (int i = 0; i < 200 && field(MainMidlet.getUiController(), "progressScreen") == null; i++) {
            Thread.sleep(100);
        }
        type(screen, "usernameField", user);
        type(screen, "passwordField", password);
        press(screen, "okCommand");
    }
}
