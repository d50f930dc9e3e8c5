/*
 * Form implements both listener interfaces and records what each one receives, so a test can tell
 * which route a command took. Each test builds a fresh Form, makes it current, waits for it, and
 * fires the command through AppHarness.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Commands on a form reach the screen's handlers: a soft-key command the screen's command
 * listener, a button's command the item listener.
 */
public class CommandDeliveryTest {

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
    }

    static class Form extends BaseForm implements ActionHandler2, CommandListener2 {
        ActionCommand screenCommand;
        ActionCommand itemCommand;
        Widget source;

        Form() {
            super("form");
            // The cast picks which of Form's two listener roles is registered with the screen
            // itself.
            setListener((ActionHandler2) this);
        }

        public void onEvent(ActionCommand command, ResultListener screen) {
            screenCommand = command;
        }

        public void onCommand(ActionCommand command, Widget target) {
            itemCommand = command;
            source = target;
        }
    }

    @Test
    public void softKeyCommandReachesTheScreenListener() throws Exception {
        Form form = new Form();
        ActionCommand back = new ActionCommand("Back", 2, 1);
        form.addCommand(back);
        MainMidlet.getDisplay().setCurrent(form);
        AppHarness.waitFor(Form.class);
        // Fires the command as its soft key would; assertSame requires the very same instance to
        // arrive.
        AppHarness.command(back);
        assertSame(back, form.screenCommand);
    }

    @Test
    public void firedButtonReachesTheItemListener() throws Exception {
        Form form = new Form();
        ActionCommand ok = new ActionCommand("Ok", 8, 1);
        Button button = new Button("Ok", null, 0, "", null);
        button.setDefaultCommand(ok);
        // The form becomes the button's item listener, receiving the button's default command and
        // the button as its target.
        button.setListener(form);
        form.addItem(button);

        MainMidlet.getDisplay().setCurrent(form);
        AppHarness.waitFor(Form.class);
        AppHarness.select(button);
        assertSame(ok, form.itemCommand);
        assertSame(button, form.source);
    }
}
