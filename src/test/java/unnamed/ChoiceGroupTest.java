package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Selection in exclusive and multiple choice groups, by call and by fire on the focused entry.
 */
public class ChoiceGroupTest {

    @BeforeClass
    public static void startEmulator() {
        TestHost.start();
    }

    private static ChoiceGroup group(int type) {
        ChoiceGroup group = new ChoiceGroup("", type, null);
        group.append("GPRS", null, null);
        group.append("SMS", null, null);
        return group;
    }

    @Test
    public void exclusiveGroupKeepsOneSelection() {
        ChoiceGroup group = group(1);
        group.setSelectedIndex(1, true);
        assertEquals(1, group.getSelectedIndex());
        assertTrue(group.isItemSelected(1));

        group.setSelectedIndex(0, true);
        assertEquals(0, group.getSelectedIndex());
        assertTrue(group.isItemSelected(0));
        assertFalse(group.isItemSelected(1));

        // a deselect request cannot empty a single choice
        group.setSelectedIndex(0, false);
        assertEquals(0, group.getSelectedIndex());
    }

    @Test
    public void multipleGroupTogglesEachEntry() {
        ChoiceGroup group = group(2);
        group.setSelectedIndex(0, true);
        group.setSelectedIndex(1, true);
        group.setSelectedIndex(0, false);
        assertFalse(group.isItemSelected(0));
        assertTrue(group.isItemSelected(1));
        assertEquals(-1, group.getSelectedIndex());
    }

    @Test
    public void fireSelectsTheFocusedEntryAndTellsTheListener() {
        BaseForm form = new BaseForm("form");
        ChoiceGroup group = group(1);
        form.addItem(group);
        final Widget[] changed = new Widget[1];
        group.setExceptionHandler(new NavigationListener() {
            public void onAction(Widget control) {
                changed[0] = control;
            }
        });
        group.setSelectedIndex(0, true);
        group.focusChild(1);

        assertTrue(group.onKey(0, 8));
        assertEquals(1, group.getSelectedIndex());
        assertSame(group, changed[0]);
    }
}
