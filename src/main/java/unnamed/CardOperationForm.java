/*
 * create builds the four inputs and three buttons once; one of the two execute overloads then
 * loads a card and picks the continuation. Both overloads share load, which fills the inputs from
 * the card and records the back screen, then each sets one of nextAction and nextScreen and clears
 * the other, so onCommand can choose by checking nextAction for null. On OK, validateInput runs
 * its checks in order, and the four values are written into the card only after every check
 * passes.
 */
package unnamed;

/**
 * Asks for the PIN2, CVV2 and expiry of an inactive card before a card operation. OK stores them
 * in the card and goes on: it runs the given action or shows the given screen. The workers mark
 * the card active once the bank accepted it.
 */
public class CardOperationForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private TextInput pinField;
    private TextInput cvvField;
    private TextInput expYearField;
    private TextInput expMonthField;
    private Button okButton;
    private Button backButton;
    private Button helpButton;
    private Card card;
    /**
     * Set by the Callback overload of execute; when non-null, OK invokes it instead of showing
     * nextScreen.
     */
    private Callback nextAction;
    /**
     * Set by the ResultListener overload; shown on OK when nextAction is null.
     */
    private ResultListener nextScreen;
    /**
     * Shown by both the Back button and the back command, without saving any edits.
     */
    private ResultListener backScreen;

    private CardOperationForm(UiController controller) {
        super("", Styles.titleStyle);
        this.controller = controller;
        ActionCommand select = controller.getSelectCommand();

        // 65538 is numeric and masked, as the PIN fields of ChangePin2Form.
        pinField = new TextInput(Localizer.get("labels.secondPassword"), "", 12, 65538, Styles.inputStyle);
        // Maximum lengths are 4 for the CVV2 and 2 each for year and month.
        cvvField = new TextInput(Localizer.get("labels.Cvv2"), "", 4, 2, Styles.inputStyle);
        expYearField = new TextInput(Localizer.get("labels.ExpYear"), "", 2, 2, Styles.inputStyle);
        expMonthField = new TextInput(Localizer.get("labels.ExpMonth"), "", 2, 2, Styles.inputStyle);
        // Added in this order, so the form reads PIN, CVV2, year, month.
        addItem(pinField);
        addItem(cvvField);
        addItem(expYearField);
        addItem(expMonthField);

        okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(select);
        okButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(select);
        backButton.setListener(this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(select);
        helpButton.setListener(this);

        ItemGroup2 buttons = new ItemGroup2(false, Styles.groupStyle);
        buttons.add(helpButton);
        buttons.add(backButton);
        buttons.add(okButton);
        addItem(buttons);

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static CardOperationForm create(UiController controller) {
        return new CardOperationForm(controller);
    }

    /**
     * OK runs next; Back shows back.
     */
    public void execute(Card card, Callback next, ResultListener back) {
        // load runs first, and the other continuation is cleared so a value from an earlier
        // execute can't fire.
        load(card, back);
        nextAction = next;
        nextScreen = null;
    }

    /**
     * OK shows next; Back shows back.
     */
    public void execute(Card card, ResultListener next, ResultListener back) {
        load(card, back);
        nextAction = null;
        nextScreen = next;
    }

    private void load(Card card, ResultListener back) {
        this.card = card;
        backScreen = back;
        setTitle(card.getPan());
        // The CVV2 is kept in the card's holder name.
        pinField.setText("");
        // Null card fields show as empty text, so the inputs never hold null.
        cvvField.setText(card.getHolderName() == null ? "" : card.getHolderName());
        expYearField.setText(card.getExpYear() == null ? "" : card.getExpYear());
        expMonthField.setText(card.getExpMonth() == null ? "" : card.getExpMonth());
        // Focus starts on the PIN, which load always leaves blank.
        moveFocus(pinField, false);
        MainMidlet.resetTimer();
    }

    public void onCommand(ActionCommand command, Widget item) {
        // A failed check leaves the card unchanged and stays on the form.
        if (item == okButton) {
            if (validateInput()) {
                // The PIN goes into the token and the CVV2 into the holder name, where load reads
                // it back next time.
                card.setToken(pinField.getText());
                card.setHolderName(cvvField.getText());
                card.setExpYear(expYearField.getText());
                card.setExpMonth(expMonthField.getText());
                if (nextAction != null) {
                    nextAction.invoke();
                } else {
                    MainMidlet.getDisplay().setCurrent(nextScreen);
                }
            }
        } else if (item == backButton) {
            MainMidlet.getDisplay().setCurrent(backScreen);
        } else if (item == helpButton) {
            controller.showHelp(this, "help.CardOperationUI");
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
            MainMidlet.getDisplay().setCurrent(backScreen);
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }

    /**
     * Each check shows its own message and stops at the first failure.
     */
    private boolean validateInput() {
        // Order: PIN digits, then the PIN2 rule, CVV2 digits, then the CVV2 rule, year digits,
        // month digits, then the month rule; the year gets only the digits check. For PIN "12a4",
        // the first check fails, shows its message and nothing after it runs.
        if (!InputValidator.requireDigits(pinField.getText(), Localizer.get("validation.EnglishNumber"))) return false;
        if (!InputValidator.validatePin2(pinField.getText())) return false;
        if (!InputValidator.requireDigits(cvvField.getText(), Localizer.get("validation.EnglishNumber"))) return false;
        if (!InputValidator.validateCvv2(cvvField.getText())) return false;
        if (!InputValidator.requireDigits(expYearField.getText(), Localizer.get("validation.EnglishNumber"))) return false;
        if (!InputValidator.requireDigits(expMonthField.getText(), Localizer.get("validation.EnglishNumber"))) return false;
        return InputValidator.validateMonth(expMonthField.getText());
    }
}
