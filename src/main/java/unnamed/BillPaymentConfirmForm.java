/*
 * Shows a card bill payment's summary for confirmation, one label per summary line, with Back and
 * Ok buttons at the bottom. Both buttons report to onCommand: Ok confirms the payment by request
 * id, and any other button reopens bill payment with the record and pay ids. The soft-key back
 * command goes to the top-up screen, and exit is passed to the controller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BillPaymentConfirmForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private BillInfo billInfo;
    private UiController uiController = MainMidlet.getUiController();
    private Button okButton;
    private Card billItem;

    public BillPaymentConfirmForm(CardBillPaymentDto cardBillPaymentDto, Card billItem) {
        super(Localizer.getString("forms.BillPaymentConfirm"));

        this.billItem = billItem;
        // Wraps the dto with id -1, only to build the summary lines and read its ids.
        this.billInfo = new BillInfo(-1, cardBillPaymentDto);
        ActionCommand defaultCommand = uiController.getSelectCommand();
        String[] strings = this.billInfo.getSummaryLines(billItem.getPan());
        for (int i = 0; i < strings.length; i++) {
            LabelItem labelItem = new LabelItem(null, strings[i]);
            labelItem.setStyleFlags(3);
            addItem(labelItem);
        }

        okButton = new Button(Localizer.getString("labels.Ok"), IconRegistry.getOkImage(),
                0, "", Styles.BUTTON);
        okButton.setDefaultCommand(defaultCommand);
        // Both buttons share this listener; onCommand tells them apart by identity.
        okButton.setListener((CommandListener2) this);

        Button backButton = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(),
                0, "", Styles.BUTTON);
        backButton.setDefaultCommand(defaultCommand);
        backButton.setListener((CommandListener2) this);

        ItemGroup2 itemGroup2 = new ItemGroup2(false, Styles.buttoncontainertwo);
        itemGroup2.add(backButton);
        itemGroup2.add(okButton);

        addSide(Graphics.BOTTOM, itemGroup2);

        // Resets the midlet's timer once the screen is built.
        MainMidlet.resetTimer();

        addCommand(uiController.getExitCommand());
        setListener(this);
    }

    public void onCommand(ActionCommand cmd, Widget w) {
        if (w == okButton) {
            uiController.confirmBillPayment(billInfo.getBill().getRequestId().toString(), billItem);
        } else {
            uiController.showBillPayment(billInfo.getBill().getRecordId().toString(),
                    billInfo.getBill().getPayId().toString());
        }
    }

    public void onEvent(ActionCommand cmd, ResultListener resultListener) {
        if (cmd == uiController.getBackCommand()) {
            uiController.showTopupScreen();
        } else if (cmd == uiController.getExitCommand()) {
            uiController.handleExit(this);
        }
    }
}
