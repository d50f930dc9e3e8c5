/*
 * A single shared progress screen shows a message and a cancel link while a request runs, and
 * remembers the screen to return to. getInstance creates it on first use. Callers then call
 * initProgress or show to set the title, message and return screen, and only after that make it
 * current. Choosing cancel sets ResponseDao's last request id to -1 and displays the remembered
 * screen.
 */
package unnamed;

public class ProgressScreen extends BaseForm implements CommandListener2 {

    private static ProgressScreen instance;
    /**
     * The cancel link's default command; onCommand compares commands against this instance to
     * recognise cancel.
     */
    private ActionCommand commands = new ActionCommand("", 6, 1);
    private ResultListener nextScreen;
    private LabelItem messageLabel;
    private String defaultMessage = Localizer.localize("messages.ReceivePartMessage");

    private final static Logger logger = DebugSupport.createText("ProgressObserverUI");


    private ProgressScreen(UiController controller) {
        super("", Styles.progressForm);

        messageLabel = new LabelItem("", defaultMessage, Styles.messageLabel);
        LabelItem cancel = new LabelItem(null, Localizer.localize("labels.Cancel"), 2, Styles.cancelLink);
        cancel.setDefaultCommand(commands);
        cancel.setListener(this);

        this.addItem(messageLabel);
        this.addItem(cancel);
    }

    /**
     * The controller matters only on the first call; every later call returns the same instance.
     */
    public static ProgressScreen getInstance(UiController controller) {
        if (instance == null) {
        	System.out.println("ProgressObserverUI is null" );
            instance = new ProgressScreen(controller);
		}
        System.out.println("ProgressObserverUI.getInstance" );
        return instance;
    }

    public void initProgress(String title, ResultListener comeBack) {
        logger.debug("init progress without message");
        this.show(title, null, comeBack);
    }

    public void show(String title, String message, ResultListener comeBack) {

        logger.debug("title = '" + title + "', message = '" + message + "' nextScreen = '" + (comeBack == null ? "null" : comeBack.getClass().getName()) + "'");

        this.setTitle(title);
        // A null or blank message falls back to the localized default text.
        messageLabel.setText(null != message && message.trim().length() > 0 ? message : defaultMessage, Styles.messageLabel);
        // Without an explicit return screen, the screen currently on the display is taken. This
        // must therefore run before the progress screen is made current, otherwise cancel would
        // return to the progress screen itself.
        if (comeBack == null) {
            this.nextScreen = MainMidlet.getDisplay().getCurrentScreen();
        } else {
            this.nextScreen = comeBack;
        }
        logger.debug("this.title = '" + getTitle() + "', this.message = '" + messageLabel.getText() + "' this.nextScreen = '" + this.nextScreen.getClass().getName() + "'");

    }

    public void onCommand(ActionCommand command, Widget item) {
    System.out.println("Progress -> itemListener");
      if (command == commands) {
    logger.debug("Progress -> btnCancel");
        ResponseDao.getInstance().setLastRequestId((byte) -1);
            MainMidlet.getDisplay().setCurrent(nextScreen);
        }
    }

}
