package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Focus moves between a form's centre and its docked bars when an arrow key runs off the end of
 * one of them; a command goes to the focused item before the screen listener.
 */
public class ScreenFocusTest {

    /**
     * The app starts once for the whole class, and each test then puts its own form on the
     * display.
     */
    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
    }

    /** An interactive item of fixed size. */
    static class Box extends Widget {
        Box() {
            super(null, 0, 3, null);
        }

        /**
         * Every box gets the same fixed height whatever width it is laid out at, so focus moves
         * never depend on layout.
         */
        protected void layoutChildren(int width, int maxWidth, int height) {
            contentHeight = 20;
            contentTextHeight = 10;
        }

        protected void paintContents(int x, int y, int left, int right, Graphics g) {
        }

        protected String getTypeName() {
            return "box";
        }
    }

    /**
     * This records the last command each path received; null means that path was never called.
     */
    static class Listener implements ActionHandler2, CommandListener2 {
        ActionCommand screenCommand;
        ActionCommand itemCommand;

        public void onEvent(ActionCommand command, ResultListener screen) {
            screenCommand = command;
        }

        public void onCommand(ActionCommand command, Widget item) {
            itemCommand = command;
        }
    }

    @Test
    public void arrowsCrossBetweenBarsAndCentre() throws Exception {
        DockPanel form = new DockPanel("form");
        Box topItem = new Box();
        Box first = new Box();
        Box second = new Box();
        Box bottomItem = new Box();
        // As the moves below show, 16 docks the item in the top bar, -1 appends it to the centre
        // and 32 docks it in the bottom bar.
        form.addSide(16, topItem);
        form.addSide(-1, first);
        form.addSide(-1, second);
        form.addSide(32, bottomItem);
        MainMidlet.getDisplay().setCurrent(form);
        AppHarness.waitFor(DockPanel.class);

        // No focus is set explicitly, so the centre's first item holds it at the start.
        assertSame(first, form.getFocusOwner());

        // up off the centre's first item enters the top bar
        AppHarness.key(AppHarness.UP);
        assertSame(form.top, form.focused);
        assertTrue(topItem.styled);
        assertFalse(first.styled);

        // down off the top bar comes back to the centre's focused item
        AppHarness.key(AppHarness.DOWN);
        assertSame(form.center, form.focused);
        // The centre keeps the item it had focused before, rather than starting over.
        assertTrue(first.styled);
        AppHarness.key(AppHarness.DOWN);
        assertSame(second, form.getFocusOwner());

        // down off the centre's last item enters the bottom bar
        AppHarness.key(AppHarness.DOWN);
        assertSame(form.bottom, form.focused);
        assertSame(bottomItem, form.getFocusOwner());

        // up off the bottom bar goes back to the centre
        AppHarness.key(AppHarness.UP);
        assertSame(form.center, form.focused);
        // Up returns to the item that was left, which is second, not the centre's first.
        assertSame(second, form.getFocusOwner());
    }

    @Test
    public void softKeyCommandOfFocusedItemGoesToTheItem() throws Exception {
        BaseForm form = new BaseForm("form");
        Listener listener = new Listener();
        form.setListener(listener);
        ActionCommand ok = new ActionCommand("ok", 8, 1);
        Box button = new Box();
        button.setDefaultCommand(ok);
        button.setListener(listener);
        form.addItem(button);
        // Focus is set before the form is shown, so the command reaches this item at once.
        form.moveFocus(button, false);
        MainMidlet.getDisplay().setCurrent(form);
        AppHarness.waitFor(BaseForm.class);

        AppHarness.command(ok);
        assertSame(ok, listener.itemCommand);
        // A null here shows that the item consumed the command and the screen listener never saw
        // it.
        assertNull(listener.screenCommand);
    }

    @Test
    public void aRebuiltFormWalksItsNewRowsByKeys() throws Exception {
        DockPanel form = new DockPanel("form");
        Box back = new Box();
        form.addSide(32, back);
        form.moveFocus(back, true);
        MainMidlet.getDisplay().setCurrent(form);
        AppHarness.waitFor(DockPanel.class);
        // rebuilt as TransferHistoryScreen.refresh does: the old bottom bar is disposed
        form.clearItems();
        Box row = new Box();
        form.addSide(-1, row);
        form.addSide(32, back);
        // Down followed by Up must land on the new row, not on any row left over from before the
        // clear.
        AppHarness.key(AppHarness.DOWN);
        AppHarness.key(AppHarness.UP);
        assertSame(row, form.getFocusOwner());
    }

    @Test
    public void clearingTheCentreRemovesItsOldTable() {
        DockPanel form = new DockPanel("form");
        form.addSide(-1, new Box());
        // After clearSide(-1) the centre holds only the table added next.
        form.clearSide(-1);
        Box table = new Box();
        form.addSide(-1, table);
        assertEquals(1, form.center.size());
        assertSame(table, form.center.getChild(0));
    }
}
