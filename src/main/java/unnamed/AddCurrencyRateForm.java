/*
 * Builds the screen for entering a currency code, with help, back and OK buttons placed in that
 * order in one group below the input. Each button uses the controller's select command as its
 * default command and this form as its listener, so a press arrives in onCommand, which tells the
 * buttons apart by identity. Soft commands such as back and exit arrive separately through
 * onEvent.
 */
package unnamed;

public class AddCurrencyRateForm extends BaseForm
        implements CommandListener2, ActionHandler2 {
    private UiController owner;
    private TextInput currencyCodeField;
    private Button okButton, backButton, helpButton;

    private AddCurrencyRateForm(UiController owner) {
        super(Localizer.get("forms.AddCurrencyRate"), Styles.formStyle);
        this.owner = owner;

        // The field starts empty and is read only when OK is pressed and validated.
        this.currencyCodeField = new TextInput(Localizer.get("labels.CurrencyCode"), "", 3, 0, Styles.inputStyle);
        ActionCommand selectCommand = owner.getSelectCommand();

        this.okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        this.okButton.setDefaultCommand(selectCommand);
        this.okButton.setListener((CommandListener2) this);

        this.backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        this.backButton.setDefaultCommand(selectCommand);
        this.backButton.setListener((CommandListener2) this);

        this.helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        this.helpButton.setDefaultCommand(selectCommand);
        this.helpButton.setListener((CommandListener2) this);

        this.addItem(currencyCodeField);

        ItemGroup2 buttons = new ItemGroup2(false, Styles.buttoncontainerthree);

        buttons.add(this.helpButton);
        buttons.add(this.backButton);
        buttons.add(this.okButton);

        this.addItem(buttons);

        addCommand(owner.getExitCommand());
        this.setListener(this);
    }

    public static AddCurrencyRateForm create(UiController owner) {
        return new AddCurrencyRateForm(owner);
    }

    public void onShow() {
        MainMidlet.resetTimer();
    }

    /**
     * OK hands the code to the controller only when validation passes; otherwise the press is
     * ignored and the form stays open.
     */
    public void onCommand(ActionCommand command, Widget target) {
        if (target == this.okButton) {
            if (isValidCurrencyCode())
                owner.addCurrencyRate(currencyCodeField.getText().trim().toUpperCase());
        } else if (target == this.backButton) {
            owner.showCurrencyList();
        } else if (target == this.helpButton) {
            owner.showHelp(this, "help.AddCurrencyRateUI");
        }
    }

    public void onEvent(ActionCommand command, ResultListener canvas) {
        if (command == owner.getBackCommand())
            owner.showCurrencyList();
        else if (command == owner.getExitCommand())
            owner.showForm(this);
    }

    /**
     * Applies the same trim and upper-casing as the submission, so the string checked here is
     * exactly the one passed to addCurrencyRate.
     */
    private boolean isValidCurrencyCode() {
        return InputValidator.validateCurrency(currencyCodeField.getText().trim().toUpperCase());
    }
}
