/*
 * Collects a card number, CVV2 and expiry year and month for a new card, checks them, and hands a
 * Card to the controller. The constructor builds the input fields and a footer of Help, Back and
 * OK buttons. Each button shares the controller's select command and reports presses back to this
 * form. Button presses arrive in onCommand, which sends OK through validateInput before calling
 * addCard, while Back and Help go straight to the controller. Softkey commands arrive separately
 * in onEvent.
 */
package unnamed;

public class AddCardForm extends BaseForm implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private PanField panField;
    private TextInput cvvField;
    private TextInput expYearField;
    private TextInput expMonthField;
    private Button okButton;
    private Button backButton;
    private Button helpButton;

    private AddCardForm(UiController controller) {
        super(Localizer.localize("forms.AddCard"), Styles.formStyle);
        this.controller = controller;
        
        panField = new PanField(Localizer.localize("labels.Pan"), Styles.inputStyle);
        cvvField = new TextInput(Localizer.localize("labels.Cvv2"), "", 4, 2, Styles.inputStyle);
        expYearField = new TextInput(Localizer.localize("labels.ExpYear"), "", 2, 2, Styles.inputStyle);
        expMonthField = new TextInput(Localizer.localize("labels.ExpMonth"), "", 2, 2, Styles.inputStyle);
        
        // Every footer button takes the controller's select command as its default command, so
        // selecting any of them reaches onCommand, which tells them apart by comparing widget
        // instances.
        ActionCommand parent = controller.getSelectCommand();
        
        okButton = new Button(Localizer.localize("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(parent);
        okButton.setListener(this);
        
        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(parent);
        backButton.setListener(this);
        
        helpButton = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(parent);
        helpButton.setListener(this);
        
        addItem(panField);
        ItemGroup2 footer = new ItemGroup2(false, Styles.footerStyle);
        footer.add(helpButton);
        footer.add(backButton);
        footer.add(okButton);
        addItem(footer);
        // Focus starts on the card-number field rather than on the footer.
        moveFocus(panField, false);
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static AddCardForm create(UiController controller) {
        // MainMidlet's timer is reset on each call, before the form is built.
        MainMidlet.resetTimer();
        return new AddCardForm(controller);
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == okButton) {
            if (validateInput()) {
                // The Card arguments are in the order number, CVV2, year, month, so the year comes
                // before the month.
                Card card = new Card(panField.getText(), cvvField.getText(), expYearField.getText(), expMonthField.getText());
                controller.addCard(card);
            }
        } else if (item == backButton) {
            controller.showCards();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.AddCard");
        }
    }

    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == controller.getBackCommand()) {
            controller.showCards();
        } else if (command == controller.getExitCommand()) {
            controller.setCurrent(this);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: digit checks on CVV2, month and
     * year, then the CVV2 rule, the expiry year, the month rule, and finally the card number's own
     * check. The CVV2, year and month rule checks are skipped when their field is empty.
     */
    private boolean validateInput() {
        if (!InputValidator.requireDigits(cvvField.getText(), Localizer.localize("validation.EnglishNumber"))) return false;
        if (!InputValidator.requireDigits(expMonthField.getText(), Localizer.localize("validation.EnglishNumber"))) return false;
        if (!InputValidator.requireDigits(expYearField.getText(), Localizer.localize("validation.EnglishNumber"))) return false;
        if (cvvField != null && !cvvField.getText().equals("") && !InputValidator.validateCvv2(cvvField.getText())) return false;
        // The two-digit expiry year is completed with the prefix "13" before comparing with the current year
        if (expYearField != null && !expYearField.getText().equals("") && Integer.parseInt("13" + expYearField.getText()) < DateFormatter.getInstance().getCurrentYear()) {
            MainMidlet.getDisplay().setCurrent(Alerts.createExpiredCardAlert());
            return false;
        }
        if (expMonthField != null && !expMonthField.getText().equals("") && !InputValidator.validateMonth(expMonthField.getText())) return false;
        return panField.isValid();
    }
}
