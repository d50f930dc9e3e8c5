/*
 * Collects the filters for a request that lists automatic transfers: an optional deposit, optional
 * ranges for the transfer date and the register date, and optional minimum and maximum amounts.
 * create first builds the widgets in the constructor and then runs loadDeposits, which fills the
 * deposit list and docks the content panes. Checkbox changes reach onAction, which shows or hides
 * the matching date group. The OK button runs validateForm and passes every value to
 * host.submitAutoTransfer, with EscapeUtil markers in place of absent values. selectedDeposit and
 * selectedIndex are shared by the selector label, the hidden deposit list and the submit step.
 */
package unnamed;

import java.util.Vector;

public class AutoTransferAddListForm extends DockPanel
        implements CommandListener2, NavigationListener, ActionHandler2 {
    /**
     * Receives navigation, help and submission requests from this form.
     */
    private UiController host;

    private TextInput minAmountField;
    private TextInput maxAmountField;
    private DateField fromDateField;
    private DateField toDateField;
    private DateField registerFromField;
    private DateField registerToField;
    private ChoiceGroup transferDateCheck;
    private ChoiceGroup registerDateCheck;

    /**
     * Text of the chosen deposit. It starts as the localized "all deposits" entry, and on submit
     * that entry is replaced with EscapeUtil.defaultSerial().
     */
    private String selectedDeposit;
    private LabelItem depositSelector;
    /**
     * Row of depositList that was last chosen, so the list can reopen at that row.
     */
    private int selectedIndex = 0;
    private FilteredList depositList;

    private Button okButton;
    private Button backButton;
    private Button helpButton;

    private ItemGroup2 transferDateGroup;
    private ItemGroup2 registerDateGroup;

    /**
     * Private, so forms are built only through create, which also runs loadDeposits to add the
     * content panes.
     */
    private AutoTransferAddListForm(UiController host) {
        super(Localizer.localize("autoTransfer.AddList"));
        this.host = host;

        ActionCommand selectCommand = host.getSelectCommand();

        this.centerOnly = true;

        // A single-entry checkbox group. onAction compares the changed widget against this group
        // to show or hide transferDateGroup.
        transferDateCheck = new ChoiceGroup(null, 2);
        transferDateCheck.append(Localizer.localize("autoTransfer.boxTransferDate"), null, Styles.checkboxItem);
        transferDateCheck.setExceptionHandler(this);

        // All four date fields start at today's date. validateForm checks them even while their
        // checkbox is off.
        CalendarDate today = DateFormatter.today();
        fromDateField = new DateField(Localizer.localize("labels.fromDate"), 1, Styles.dateField);
        fromDateField.setDate(today);

        toDateField = new DateField(Localizer.localize("labels.ToDate"), 1, Styles.dateField);
        toDateField.setDate(today);

        registerDateCheck = new ChoiceGroup(null, 2);
        registerDateCheck.append(Localizer.localize("autoTransfer.boxRegisterDate"), null, Styles.checkboxItem);
        registerDateCheck.setExceptionHandler(this);

        registerFromField = new DateField(Localizer.localize("labels.fromDate"), 1, Styles.dateField);
        registerFromField.setDate(today);

        registerToField = new DateField(Localizer.localize("labels.ToDate"), 1, Styles.dateField);
        registerToField.setDate(today);

        minAmountField = new TextInput(Localizer.localize("labels.MinAmount"), null, 15, 20, Styles.textInput);
        ViewBridge.setIndex(minAmountField, 0);

        maxAmountField = new TextInput(Localizer.localize("labels.MaxAmount"), null, 15, 20, Styles.textInput);
        ViewBridge.setIndex(maxAmountField, 0);

        // Label that shows the chosen deposit. Activating it sends onCommand here, which opens
        // depositList at selectedIndex.
        depositSelector = new LabelItem(null, "", 2, Styles.selectorLabel);
        depositSelector.setDefaultCommand(selectCommand);
        depositSelector.setListener(this);

        // All three navigation buttons share the select command and report to onCommand, which
        // tells them apart by object identity.
        okButton = new Button(Localizer.localize("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.navButton);
        okButton.setDefaultCommand(selectCommand);
        okButton.setListener(this);

        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.navButton);
        backButton.setDefaultCommand(selectCommand);
        backButton.setListener(this);

        helpButton = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.navButton);
        helpButton.setDefaultCommand(selectCommand);
        helpButton.setListener(this);
        ItemGroup2 navPane = new ItemGroup2(false, Styles.navBar);
        navPane.add(helpButton);
        navPane.add(backButton);
        navPane.add(okButton);

        // The navigation bar is docked with side value 32, while the content panes added later use
        // -1.
        addSide(32, navPane);

        addCommand(host.getExitCommand());
        setListener(this);
    }

    /**
     * The constructor adds only the navigation bar; loadDeposits must run before the form is
     * shown.
     */
    public static AutoTransferAddListForm create(UiController host, Vector depositDtos) {
        AutoTransferAddListForm me = new AutoTransferAddListForm(host);
        me.loadDeposits(depositDtos);
        return me;
    }

    /**
     * Slot 0 of the option array holds the localized "all deposits" label, and slot i+1 holds the
     * key of depositDtos element i. For example, accounts A and B give [All, A, B]. An empty
     * vector gives only [All]. Any element that is not an Account throws ClassCastException.
     */
    private void loadDeposits(Vector depositDtos) {
        int size = depositDtos.size();
        String[] options = new String[size + 1];
        options[0] = Localizer.localize("labels.AllDeposits");
        // The loop runs backwards but writes each slot by its index, so the options keep the
        // vector's order.
        for (int i = size - 1; i >= 0; i--) {
            Account d = (Account) depositDtos.elementAt(i);
            options[i + 1] = d.getKey();
        }

        depositList = new FilteredList(options, this);

        // Both date groups start hidden and appear only after their checkbox is ticked.
        transferDateGroup = new ItemGroup2(true, Styles.dateGroup);
        transferDateGroup.setLabel(null);
        transferDateGroup.add(fromDateField);
        transferDateGroup.add(toDateField);
        transferDateGroup.setShown(false);

        registerDateGroup = new ItemGroup2(true, Styles.dateGroup);
        registerDateGroup.setLabel(null);
        registerDateGroup.add(registerFromField);
        registerDateGroup.add(registerToField);
        registerDateGroup.setShown(false);

        //-- add header and content panes
        addSide(-1, depositSelector);
        addSide(-1, depositList);
        addSide(-1, transferDateCheck);
        addSide(-1, transferDateGroup);
        addSide(-1, registerDateCheck);
        addSide(-1, registerDateGroup);
        addSide(-1, minAmountField);
        addSide(-1, maxAmountField);
        // The list stays hidden until the deposit selector is activated.
        depositList.setShown(false);
        // Starts on "all deposits", which matches the initial selectedIndex of 0.
        setSelectedDeposit(options[0]);
        moveFocus(depositSelector, true);

        MainMidlet.resetTimer();
    }

    /**
     * Stores the text and shows it in the label through a localized template that takes the
     * deposit as its argument.
     */
    public void setSelectedDeposit(String deposit) {
        selectedDeposit = deposit;
        depositSelector.setText(Localizer.localize("labels.selectedDeposit", new String[]{selectedDeposit}));
    }

    /**
     * Keeps each date group visible exactly while the only entry of its checkbox is selected.
     * Other widgets are ignored.
     */
    public void onAction(Widget widget) {
        if (widget == transferDateCheck) {
            if (transferDateCheck.isItemSelected(0)) {
                transferDateGroup.setShown(true);
            } else {
                transferDateGroup.setShown(false);
            }
        }
        if (widget == registerDateCheck) {
            if (registerDateCheck.isItemSelected(0)) {
                registerDateGroup.setShown(true);
            } else {
                registerDateGroup.setShown(false);
            }
        }
    }

    /**
     * Dispatches on widget identity. The final branch treats any other LabelItem as a row picked
     * in depositList.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == okButton) {
            if (validateForm()) {
                String minAmt = minAmountField.getValue();
                // A null or empty amount is sent as EscapeUtil.nullMarker().
                minAmt = (minAmt != null && minAmt.length() != 0) ? minAmt : EscapeUtil.nullMarker();
                String maxAmt = maxAmountField.getValue();
                maxAmt = (maxAmt != null && maxAmt.length() != 0) ? maxAmt : EscapeUtil.nullMarker();
                // "All deposits" is recognised by its localized text. This overwrites
                // selectedDeposit with the serial, and later submits send that serial as well.
                if (selectedDeposit.equals(Localizer.localize("labels.AllDeposits"))) {
                    selectedDeposit = EscapeUtil.defaultSerial();
                }
                // Each date bound is sent as formatDate("") output only while its checkbox is
                // ticked, and as EscapeUtil.nullText() otherwise. The last argument is always
                // EscapeUtil.nullLabel().
                host.submitAutoTransfer(minAmt, maxAmt,
                        transferDateCheck.isItemSelected(0) ? fromDateField.getValue().formatDate("") : EscapeUtil.nullText(),
                        transferDateCheck.isItemSelected(0) ? toDateField.getValue().formatDate("") : EscapeUtil.nullText(),
                        registerDateCheck.isItemSelected(0) ? registerFromField.getValue().formatDate("") : EscapeUtil.nullText(),
                        registerDateCheck.isItemSelected(0) ? registerToField.getValue().formatDate("") : EscapeUtil.nullText(),
                        selectedDeposit,
                        EscapeUtil.nullLabel()
                );
            }
        } else if (item == backButton) {
            host.showDestinationAutoTransfers();
        } else if (item == helpButton) {
            host.showHelp(this, "help.AutoTransferListRequestUI");
        } else if (item == depositSelector) {
            selectDeposit(selectedIndex);
        } else if (item instanceof LabelItem) {
            // Takes the index and the text from the list, updates the label, repositions the list
            // and returns focus to the selector.
            selectedIndex = depositList.getSelectedIndex();
            setSelectedDeposit(((LabelItem) depositList.getSelectedItem()).getText());
            selectDeposit(selectedIndex);
            moveFocus(depositSelector, false);
        }
    }

    /**
     * The back command leads to the same screen as the back button. The exit command calls
     * host.showScreen with this form.
     */
    public void onEvent(ActionCommand command, ResultListener listener) {
        if (command == host.getBackCommand()) {
            host.showDestinationAutoTransfers();
        } else if (command == host.getExitCommand()) {
            host.showScreen(this);
        }
    }

    private void selectDeposit(int selectedIndex) {
        depositList.showAt(selectedIndex);
    }

    /**
     * Returns false at the first failed check. All four dates are validated and both ranges are
     * checked even when their checkboxes are off, so a bad hidden range still blocks submission.
     */
    private boolean validateForm() {
        String minAmount = minAmountField.getValue();
        String maxAmount = maxAmountField.getValue();

        if (!fromDateField.getValue().validate(false))
            return false;
        if (!toDateField.getValue().validate(false))
            return false;
        if (!registerFromField.getValue().validate(false))
            return false;
        if (!registerToField.getValue().validate(false))
            return false;
        if (!InputValidator.validateDateRange(fromDateField.getValue(), toDateField.getValue())) {
            return false;
        }
        if (!InputValidator.validateDateRange(registerFromField.getValue(), registerToField.getValue())) {
            return false;
        }
        // With both amounts filled, max must pass requirePositive, then both must pass
        // validateAmountNotAbove, then min must pass requireNonNegative. With only max filled,
        // only requirePositive runs. With only min filled, only requireNonNegative runs. With
        // neither filled, no amount check runs.
        if (maxAmount != null && maxAmount.length() != 0 && minAmount != null && minAmount.length() != 0) {
            if (!InputValidator.requirePositive(maxAmount, Localizer.localize("validation.PositiveAmount"))) {
                return false;
            }
            if (!InputValidator.validateAmountNotAbove(minAmount, maxAmount)) {
                return false;
            }
            if (!InputValidator.requireNonNegative(minAmount, Localizer.localize("validation.NegativeAmount"))) {
                return false;
            }
        } else if (maxAmount != null && maxAmount.length() != 0 && (minAmount == null || minAmount.length() == 0)) {
            if (!InputValidator.requirePositive(maxAmount, Localizer.localize("validation.PositiveAmount"))) {
                return false;
            }
        } else if (minAmount != null && minAmount.length() != 0 && (maxAmount == null || maxAmount.length() == 0)) {
            if (!InputValidator.requireNonNegative(minAmount, Localizer.localize("validation.NegativeAmount"))) {
                return false;
            }
        }
        return true;
    }
}
