/*
 * Checks focus movement in the ItemGroup2 that a BaseForm builds from three Box children, where
 * the middle box has mode 0. Down moves from index 0 past the middle box to index 2, a second Down
 * stays at 2, and Up returns to the first box. The styled flags follow the focus from one box to
 * the other.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Arrow keys move focus between the focusable children of a container, passing over the others,
 * and stop at the last one.
 */
public class ItemGroup2Test {

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
    }

    /** A child of fixed size; interactive when mode is not 0. */
    static class Box extends Widget {
        /**
         * Only mode varies between boxes; the other constructor arguments are null or 0.
         */
        Box(int mode) {
            super(null, 0, mode, null);
        }

        /**
         * A fixed content height of 20, with 10 for text, gives every box the same size whatever
         * width is passed in.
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

    @Test
    public void arrowsMoveFocusOverNonFocusableChildren() throws Exception {
        BaseForm form = new BaseForm("form");
        Box first = new Box(3);
        Box text = new Box(0);
        Box last = new Box(3);
        form.addItem(first);
        form.addItem(text);
        form.addItem(last);
        MainMidlet.getDisplay().setCurrent(form);
        AppHarness.waitFor(BaseForm.class);
        // The form puts its items into an ItemGroup2, which is reached here through the first
        // box's parent.
        ItemGroup2 group = (ItemGroup2) first.parent;
        // Focus starts on the first focusable child.
        assertEquals(0, group.getSelectedIndex());

        AppHarness.key(AppHarness.DOWN);
        assertEquals(2, group.getSelectedIndex());
        assertTrue(last.styled);
        assertFalse(first.styled);

        // The last focusable child is the end of the range: Down does not wrap around to the
        // first.
        AppHarness.key(AppHarness.DOWN);
        assertEquals(2, group.getSelectedIndex());

        AppHarness.key(AppHarness.UP);
        assertEquals(first, group.getSelectedItem());
    }
}
