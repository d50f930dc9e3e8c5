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

    private static final int UP = 1;
    private static final int DOWN = 6;

    @BeforeClass
    public static void startEmulator() {
        TestHost.start();
    }

    /** A child of fixed size; interactive when mode is not 0. */
    static class Box extends Widget {
        Box(int mode) {
            super(null, 0, mode, null);
        }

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
    public void arrowsMoveFocusOverNonFocusableChildren() {
        ItemGroup2 group = new ItemGroup2(false, null);
        Box first = new Box(3);
        Box text = new Box(0);
        Box last = new Box(3);
        group.add(first);
        group.add(text);
        group.add(last);
        assertEquals(-1, group.getSelectedIndex());

        assertTrue(group.handlePress(0, DOWN));
        assertEquals(0, group.getSelectedIndex());
        assertTrue(group.handlePress(0, DOWN));
        assertEquals(2, group.getSelectedIndex());
        assertTrue(last.styled);
        assertFalse(first.styled);

        assertFalse(group.handlePress(0, DOWN));
        assertEquals(2, group.getSelectedIndex());

        assertTrue(group.handlePress(0, UP));
        assertEquals(first, group.getSelectedItem());
    }
}
