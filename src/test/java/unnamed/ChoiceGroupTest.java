/*
 * Builds small screens here, makes them current with setCurrent, and checks how ListPanel and
 * ChoiceGroup pass selections to their listeners. Only AppHarness.start runs before the tests: the
 * screens are made directly rather than reached through the app's menus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Choices by the select key and by taps through the host: an implicit list's entry reaches the
 * screen's listener at the first select, an exclusive group keeps one selection and tells its
 * listener, a multiple group toggles each entry.
 */
public class ChoiceGroupTest {

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
    }

    /**
     * Stores the last command its listener got and the list's selection at that moment; index
     * starts at -1, so an event that never arrives stays visible.
     */
    static class Menu extends ListPanel implements ActionHandler2 {
        final ActionCommand open = new ActionCommand("Open", 8, 1);
        ActionCommand command;
        int index = -1;

        Menu() {
            super("menu", List.IMPLICIT, new String[] {"a", "b", "c"}, null, Styles.MAIN_MENU);
            // The default command is what the implicit list fires when an entry is chosen, and the
            // screen registers itself to receive it.
            setDefaultCommand(open);
            setListener(this);
        }

        public void onEvent(ActionCommand command, ResultListener screen) {
            this.command = command;
            // Read inside the callback, so index is the selection at the moment the command
            // arrived.
            index = getSelectedIndex();
        }
    }

    /**
     * Makes the screen current and returns the instance once the harness sees a screen of its
     * class.
     */
    private static Object show(Canvas2 screen) throws Exception {
        MainMidlet.getDisplay().setCurrent(screen);
        return AppHarness.waitFor(screen.getClass());
    }

    @Test
    public void menuEntryReachesTheScreenBySelectKeyAndByTap() throws Exception {
        Menu menu = (Menu) show(new Menu());
        AppHarness.select(menu.list.getChild(1));
        assertSame(menu.open, menu.command);
        assertEquals(1, menu.index);

        // Cleared so that the tap has to deliver the command again rather than leave the one from
        // the select.
        menu.command = null;
        AppHarness.tap(menu.list.getChild(2));
        assertSame(menu.open, menu.command);
        assertEquals(2, menu.index);
    }

    @Test
    public void exclusiveGroupKeepsOneSelectionAndMultipleGroupToggles() throws Exception {
        BaseForm form = new BaseForm("form");
        // The assertions below treat one as a single-selection group and many as one whose entries
        // toggle independently.
        ChoiceGroup one = new ChoiceGroup("", 1, new String[] {"GPRS", "SMS"}, null, null, false);
        ChoiceGroup many = new ChoiceGroup("", 2, new String[] {"a", "b"}, null, null, false);
        form.addItem(one);
        form.addItem(many);
        // A one-element array lets the anonymous listener write a value the test method can read
        // afterwards.
        final Widget[] changed = new Widget[1];
        one.setExceptionHandler(new NavigationListener() {
            public void onAction(Widget control) {
                changed[0] = control;
            }
        });
        show(form);

        AppHarness.select(one.getChild(1));
        assertEquals(1, one.getSelectedIndex());
        assertSame(one, changed[0]);
        // Selecting entry 0 moves the only selection off entry 1.
        AppHarness.select(one.getChild(0));
        assertTrue(one.isItemSelected(0));
        assertFalse(one.isItemSelected(1));

        // Entries 0, 1, then 0 again: the third select clears 0 while 1 stays on, so each entry
        // toggles by itself.
        AppHarness.select(many.getChild(0));
        AppHarness.select(many.getChild(1));
        AppHarness.select(many.getChild(0));
        assertFalse(many.isItemSelected(0));
        assertTrue(many.isItemSelected(1));
    }
}
