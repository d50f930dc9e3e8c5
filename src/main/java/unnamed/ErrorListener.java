/*
 * Lets the user pick a from date and a to date for an Account's statement and passes them to the
 * UiController. The constructor builds the buttons. create then runs buildForm, which adds the
 * date row and the bottom menu for the given account, and focuses the from-date field. The OK
 * button requests the statement only when both dates are valid. Back, whether by button or by
 * command, returns to the details of the same account.
 */
package unnamed;

public class ErrorListener extends BaseForm implements CommandListener2, ActionHandler2 {
    private UiController controller;
    /**
     * The Account given to create. It is used both for the statement request and for the return to
     * the deposit details.
     */
    private Account request;

    private Button okButton;
    private Button backButton;
    private Button helpButton;
    private ItemGroup2 dateMenu;
    private DateField fromDateField;
    private DateField toDateField;

    private ErrorListener(UiController o) {
        super(Localizer.get("forms.DepositStatementOnDateUI"), Styles.form);
        controller = o;
        ActionCommand command = controller.getSelectCommand();
        okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.button);
        okButton.setDefaultCommand(command);
        okButton.setListener(this);
        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.button);
        backButton.setDefaultCommand(command);
        backButton.setListener(this);
        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.button);
        helpButton.setDefaultCommand(command);
        helpButton.setListener(this);
        dateMenu = new ItemGroup2(false, Styles.bottomMenu);
        dateMenu.add(helpButton);
        dateMenu.add(backButton);
        dateMenu.add(okButton);
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static ErrorListener create(UiController o, Account depositData) {
        ErrorListener _form = new ErrorListener(o);
        _form.buildForm(depositData);
        _form.initLayout();
        return _form;
    }

    private void buildForm(Account depositData) {
        // Clearing first means that a repeated buildForm call would not stack a second date row
        // and menu.
        clearItems();
        request = depositData;
        ItemGroup2 _fromDate = new ItemGroup2(false);
        _fromDate.addLabel(Localizer.get("labels.fromDate"));
        CalendarDate now = DateFormatter.today();
        // The to-date field gets today's date before the hour, minute and second are set to zero.
        // The from-date field gets the same object after that, so the from date is set to today at
        // midnight.
        toDateField = new DateField("", 3, Styles.dateField);
        toDateField.setDate(now);
        now.setHour(0);
        now.setMinute(0);
        now.setSecond(0);
        fromDateField = new DateField("", 3, Styles.dateField);
        fromDateField.setDate(now);
        _fromDate.add(1, fromDateField);
        _fromDate.addLabel(Localizer.get("labels.ToDate"));
        _fromDate.add(3, toDateField);
        addItem(_fromDate);
        addItem(dateMenu);
        MainMidlet.resetTimer();
    }

    private void initLayout() {
        moveFocus(fromDateField, true);
    }

    public void onCommand(ActionCommand command, Widget event) {
        if (event == backButton) {
            controller.showDepositDetails(request);
        } else if (event == okButton) {
            // When either date is invalid, nothing happens and no message is shown.
            if (fromDateField.getValue().isValid() && toDateField.getValue().isValid())
                controller.requestDepositStatement(request, fromDateField.getValue().formatDateTime("", "", ""), toDateField.getValue().formatDateTime("", "", ""));
        } else if (event == helpButton) {
            controller.showHelp(this, "help.DepositStatementOnDateUI");
        }
    }

    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == controller.getBackCommand()) {
            controller.showDepositDetails(request);
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
