/*
 * Shows the result of a payment, or one history entry, as a heading message followed by name/value
 * lines, a date and an amount, with a single Back button. create builds the panel, stores the
 * payment and the history flag, and then calls buildDetails, which reads both of them. The flag
 * decides the heading and where the Back button leads.
 */
package unnamed;

public class PaymentDetailForm  extends DockPanel implements CommandListener2, ActionHandler2 {

  
    private UiController controller;
    private Button backCommand;
    private PaymentParametersDto2 payment;
    private boolean history;

    private PaymentDetailForm(UiController controller, String title) {
        super(title);
        this.controller = controller;
        ActionCommand itemStyle = controller.getSelectCommand();
    
        backCommand = new Button(Localizer.get("labels.Back"),
                IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
        backCommand.setDefaultCommand(itemStyle);
        backCommand.setListener(this);
            
            
        addSide(32, backCommand);

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static PaymentDetailForm create(UiController controller, PaymentParametersDto2 payment, String title, boolean history) {
        PaymentDetailForm self = new PaymentDetailForm(controller, title);
        self.payment = payment;
        self.history = history;
        self.buildDetails();
        return self;
    }

    private void buildDetails() {


        if (!history)
            addItem(new LabelItem(null, Localizer.get("message.PaymentDone")), Styles.MESSAGE);
        else
            addItem(new LabelItem(null, Localizer.get("forms.PaymentHistoryDetail")), Styles.MESSAGE);


        // Adds one line per payment parameter in array order. Only the first parameter's date is
        // shown, and only when it is non-null.
        if (payment.getPaymentParameters() != null) {
            for (int i = 0; i < payment.getPaymentParameters().length; i++) {
                addItem(new LabelItem(payment.getPaymentParameters()[i].getName(),
                        payment.getPaymentParameters()[i].getValue(),
                        0, Styles.DETAIL_LINE));
            }
            if (payment.getPaymentParameters()[0].getDate() != null) {
                addItem(new LabelItem(Localizer.get("labels.Date"),
                    DateFormatter.formatDate(payment.getPaymentParameters()[0].getDate()),
                    0, Styles.DETAIL_LINE));
            }
        }
        // The target account string is parsed with Double.valueOf and shown as the Amount in the
        // payment's currency. A null or empty string adds no amount line, and a non-numeric string
        // makes Double.valueOf throw NumberFormatException.
        if (payment.getTargetAccount() != null && payment.getTargetAccount().length()!=0) {
            addItem(new LabelItem(Localizer.get("labels.Amount"),
                AmountFormatter.formatCurrency(Double.valueOf(payment.getTargetAccount()), payment.getCurrency()),
                0, Styles.DETAIL_LINE));

        }

        // Focus starts on Back, and the main timer is reset after all content is added.
        moveFocus(backCommand, false);
        MainMidlet.resetTimer();
    }

    /**
     * The Back button goes to payment services for a history entry and to the payment menu
     * otherwise.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == backCommand) {
            if (history) controller.showPaymentServices();
            else controller.showPaymentMenu();
        }
    }

    /**
     * The controller's back command goes to payment services whatever the history flag says.
     */
    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
             controller.showPaymentServices();
        }  else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }

}
