/*
 * Builds a screen for activating a periodic service on a deposit. It holds a service choice, a
 * period choice, a label naming the chosen deposit, a hidden filtered deposit list, and Back/Ok
 * buttons. The private constructor builds the fixed widgets, and create then runs initialize with
 * the deposit names. items must therefore be non-empty, because its first entry becomes the
 * initial deposit. onCommand routes widget activations: Ok maps the selected texts to a day count
 * and a byte service type and passes them to the navigator. The label reopens the list, and
 * picking a list entry updates the deposit name.
 */
package unnamed;

public class ActivateServiceView extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController navigator;
    private ChoiceGroup periodList;
    private ChoiceGroup serviceList;
    private LabelItem depositLink;

    private String depositName;
    private int selectedIndex = 0;
    private FilteredList depositList;

    private Button okButton;
    private Button backButton;

    /**
     * onCommand compares choice texts against these localized strings, so the choice groups must
     * be filled from these same fields.
     */
    private final String dailyKey = Localizer.get("periodic.DAILY");
    private final String weeklyKey = Localizer.get("periodic.WEEKLY");
    private final String monthlyKey = Localizer.get("periodic.MONTHLY");
    private final String balanceServiceKey = Localizer.get("labels.BALANCE_SERVICE");
    private final String billServiceKey = Localizer.get("labels.BILL_SERVICE");

    private ActivateServiceView(UiController navigator) {
        super(Localizer.get("labels.ActivateService"));
        this.navigator = navigator;
        centerOnly = true;

        ItemGroup2.commandHandled = false;
        serviceList = new ChoiceGroup(null, 1, Styles.X);
        serviceList.append(balanceServiceKey, null, Styles.dc);
        serviceList.append(billServiceKey, null, Styles.dc);

        periodList = new ChoiceGroup(Localizer.get("labels.Period"), 1, Styles.X);
        periodList.append(monthlyKey, null, Styles.dc);
        periodList.append(weeklyKey, null, Styles.dc);
        periodList.append(dailyKey, null, Styles.dc);
        // Index 2 is the daily entry, given the append order above.
        periodList.setSelectedIndex(2, true);

        ActionCommand command = navigator.getSelectCommand();

        depositLink = new LabelItem(null, "", 2, Styles.dH);
        depositLink.setDefaultCommand(command);
        depositLink.setListener(this);

        okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.cU);
        okButton.setDefaultCommand(command);
        okButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.cU);
        backButton.setDefaultCommand(command);
        backButton.setListener(this);

        ItemGroup2 buttons = new ItemGroup2(false, Styles.cV);
        buttons.add(backButton);
        buttons.add(okButton);

        addSide(32, buttons);
        addCommand(navigator.getExitCommand());

        setListener(this);
    }

    public static ActivateServiceView create(UiController navigator, String[] items) {
        ActivateServiceView view = new ActivateServiceView(navigator);
        view.initialize(items);
        return view;
    }

    private void initialize(String[] items) {
        serviceList.setSelectedIndex(0, true);
        depositList = new FilteredList(items, this);
        // These are added with -1 after the buttons were placed; depositList stays hidden until
        // the label is activated.
        addSide(-1, depositLink);
        addSide(-1, depositList);
        addSide(-1, serviceList);
        addSide(-1, periodList);
        depositList.setShown(false);

        setDepositName(items[0]);

        MainMidlet.resetTimer();
    }

    public void setDepositName(String name) {
        this.depositName = name;
        depositLink.setText(Localizer.get("labels.selectedDeposit", new String[]{depositName}));
    }

    public void onCommand(ActionCommand command, Widget source) {
        ItemGroup2.commandHandled = true;
        if (source == okButton) {
            if (canSubmit()) {
                String periodValue = periodList.getItemText(periodList.getSelectedIndex());
                // period length in days
                String days;
                // Any period text other than daily or weekly, here monthly, falls through to 30
                // days.
                if (periodValue.equals(dailyKey)) {
                    days = "1";
                } else if (periodValue.equals(weeklyKey)) {
                    days = "7";
                } else {
                    days = "30";
                }

                int serviceType;
                // The balance service maps to 0, and any other text (the bill service) maps to 1.
                if (serviceList.getItemText(serviceList.getSelectedIndex()).equals(balanceServiceKey)) {
                    serviceType = 0;
                } else {
                    serviceType = 1;
                }
                navigator.activateService(depositName, days, (byte) serviceType);
            }
        } else if (source == backButton) {
            navigator.goBack();
        } else if (source == depositLink) {
            selectDeposit(selectedIndex);
        } else if (source instanceof LabelItem) {
            selectedIndex = depositList.getSelectedIndex();
            setDepositName(((LabelItem) depositList.getSelectedItem()).getText());
            selectDeposit(selectedIndex);
            moveFocus(depositLink, false);
        }
    }

    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == navigator.getBackCommand()) {
            navigator.goBack();
        } else if (command == navigator.getExitCommand()) {
            // The exit command re-shows this screen through the navigator instead of leaving it.
            navigator.showScreen(this);
        }
    }

    private void selectDeposit(int index) {
        depositList.showAt(index);
    }

    private boolean canSubmit() {
        return true;
    }
}
