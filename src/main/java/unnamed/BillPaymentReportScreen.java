/*
 * Collects a bill ID and a payment ID and hands them to the UiController to request a bill payment
 * report. The private constructor builds two text inputs and three buttons, and create then docks
 * the inputs above the button menu. Button presses arrive in onCommand and are matched by widget
 * identity, while the back and exit commands arrive in onEvent. Both back paths return to the bill
 * list. The report is requested only after validateInput accepts both fields.
 */
package unnamed;

public class BillPaymentReportScreen extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private Button okButton;
    private Button backButton;
    private Button helpButton;
    private ItemGroup2 menu;
    private TextInput billIdField;
    private TextInput paymentIdField;
    private BillPaymentReportScreen(UiController o) {
        super(Localizer.get("forms.BillPaymentReportRequest"));
        controller = o;
        // One shared select command is the default for all three buttons, and each press is routed
        // back to this screen as the listener.
        ActionCommand _command = controller.getSelectCommand();
        billIdField = new TextInput(Localizer.get("labels.BillId"), "", 20, 5, Styles.textInput);
        paymentIdField = new TextInput(Localizer.get("labels.PaymentId"), "", 20, 5, Styles.textInput);
        okButton = new Button(Localizer.get("labels.Ok"),
                IconRegistry.getOkImage(), 0, "", Styles.button);
        okButton.setDefaultCommand(_command);
        okButton.setListener(this);
        backButton = new Button(Localizer.get("labels.Back"),
                IconRegistry.getBackImage(), 0, "", Styles.button);
        backButton.setDefaultCommand(_command);
        backButton.setListener(this);
        helpButton = new Button(Localizer.get("labels.Help"),
                IconRegistry.getHelpImage(), 0, "", Styles.button);
        helpButton.setDefaultCommand(_command);
        helpButton.setListener(this);
        menu = new ItemGroup2(false, Styles.bottomMenu);
        menu.add(helpButton);
        menu.add(backButton);
        menu.add(okButton);
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    /**
     * Construction and layout are split so that the menu is docked only after both fields. Because
     * the constructor is private, this factory is the only way to get a laid-out screen.
     */
    public static BillPaymentReportScreen create(UiController o) {
        BillPaymentReportScreen _form = new BillPaymentReportScreen(o);
        _form.initLayout();
        return _form;
    }

    private void initLayout() {
        addSide(-1, billIdField);
        addSide(-1, paymentIdField);
        addSide(32, menu);
    }

    public void onCommand(ActionCommand _command, Widget event) {
        if (event == backButton) {
            controller.showBills();
        } else if (event == okButton) {
            if (validateInput()) {
                controller.requestBillPaymentReport(billIdField.getText(), paymentIdField.getText());
            }
        } else if (event == helpButton) {
            controller.showHelp(this, "help.BillPaymentReportRequest");
        }
    }

    public void onEvent(ActionCommand _command, ResultListener event) {
        if (_command == controller.getBackCommand()) {
            controller.showBills();
        } else if (_command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }

    /**
     * Rejects the input when either field's text is null or empty and shows the billReportFilter
     * message over this screen. Whitespace-only text passes.
     */
    private boolean validateInput() {
        if (billIdField.getText() == null || paymentIdField.getText() == null 
                || billIdField.getText().length()<=0 || paymentIdField.getText().length()<=0) {
            controller.showMessage("", Localizer.get("labels.billReportFilter"), this);
            return false;
        }
        return true;
    }
}
