/*
 * Asks the user to confirm a top-up, showing a localized message built from the amount and the
 * top-up details, with Back and OK buttons in a side command bar. Button presses reach onCommand:
 * OK passes the transaction id, source card and amount to UiController.confirmTopup, and anything
 * else returns to the top-up form with the same amount. Menu commands reach onEvent, where Back
 * returns to that form and Exit hands this screen to UiController.showScreen.
 */
package unnamed;

public class TopupConfirmScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController uiController = MainMidlet.getUiController();

    private Button okCommand;
    private Card source;
    private String amount;
    private LabelItem confirmLabel;
    private TopupDto topupDetails;

    public TopupConfirmScreen(TopupDto topupDetails, Card source, String amount) {
        super(Localizer.get("forms.TopupConfirm"));
        this.topupDetails = topupDetails;
        this.amount = amount;
        this.source = source;

        ActionCommand selectCmd = uiController.getSelectCommand();

        confirmLabel = new LabelItem(null, "", Styles.messageLabel);
        okCommand = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.commandButton);
        okCommand.setDefaultCommand(selectCmd);
        okCommand.setListener(this);

        // The template takes the phone number, the operator and the amount, in that order.
        String param = Localizer.get("labels.TopupConfirm", new String[]{amount, topupDetails.getForeignTitle(), topupDetails.getAmount()});
        confirmLabel.setLabel(param);
        addItem(confirmLabel);

        Button backCmd = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.commandButton);
        backCmd.setDefaultCommand(selectCmd);
        backCmd.setListener(this);

        ItemGroup2 cmds = new ItemGroup2(false, Styles.commandBar);
        cmds.add(backCmd);
        cmds.add(okCommand);

        addSide(32, cmds);
        MainMidlet.resetTimer();

        addCommand(uiController.getExitCommand());
        setListener(this);
    }

    @Override
    public void onCommand(ActionCommand cmd, Widget source) {
        if (source == okCommand) {
            // getTransactionId must be non-null here, since toString is called on it.
            uiController.confirmTopup(topupDetails.getTransactionId().toString(), this.source, amount);
        } else {
            // Any source other than okCommand, in practice the Back button, leads back to the
            // top-up form keeping the entered amount.
            uiController.showTopup(false, amount);
        }
    }

    @Override
    public void onEvent(ActionCommand cmd, ResultListener evt) {
        if (cmd == uiController.getBackCommand()) {
            uiController.showTopup(false, amount);
        } else if (cmd == uiController.getExitCommand()) {
            uiController.showScreen(this);
        }
    }
}
