/*
 * Lets the user pick a cheque type and a deposit, then asks the controller for the updated cheques
 * of that deposit. The factory fills a hidden filtered list with the given deposits and selects
 * the first one. Switching the type choice swaps the list contents: index 0 uses stored deposits
 * that allow cheques, index 1 the given deposits. The deposit label opens the list; choosing an
 * item there updates the selected deposit and its index. Ok sends "M" for index 0 and "T"
 * otherwise.
 */
package unnamed;

/**
 * Screen for requesting the updated cheques of a deposit, either one of the
 * stored cheque deposits or one of the given deposits.
 */
public class ChequeUpdateScreen extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2 {

    private UiController controller;

    /** Deposits shown for the "other cheque" option. */
    private String[] selectedDeposits;

    /** Stored deposits that allow cheques, shown for the "my cheque" option. */
    private String[] depositNames;

    private ChoiceGroup chequeTypeChoice;

    private LabelItem depositSelector;

    private String selectedDeposit;

    /**
     * List position of the selected deposit; reset to 0 whenever the list contents are replaced,
     * and used to reopen the list at that item.
     */
    private int selectedIndex = 0;

    private FilteredList depositList;

    private Button okButton;

    private Button backButton;

    private Button helpButton;

    private ChequeUpdateScreen(UiController controller) {
        super(Localizer.get("labels.UpdatedCheques"));
        this.controller = controller;
        this.centerOnly = true;
        this.chequeTypeChoice = new ChoiceGroup(null, 1, Styles.CHOICE_GROUP);
        this.chequeTypeChoice.append(Localizer.get("labels.MyCheque"), null, Styles.CHOICE_ITEM);
        this.chequeTypeChoice.append(Localizer.get("labels.OtherCheque"), null, Styles.CHOICE_ITEM);
        // Index 1 (other cheque) is preselected, matching the given deposits the list starts with.
        this.chequeTypeChoice.setSelectedIndex(1, true);
        this.chequeTypeChoice.setExceptionHandler((NavigationListener) this);
        final ActionCommand selectCommand = controller.getSelectCommand();
        this.depositSelector = new LabelItem(null, "", 2, Styles.SELECTOR_LABEL);
        this.depositSelector.setDefaultCommand(selectCommand);
        this.depositSelector.setListener((CommandListener2) this);
        this.okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.BUTTON);
        this.okButton.setDefaultCommand(selectCommand);
        this.okButton.setListener((CommandListener2) this);

        this.backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
        this.backButton.setDefaultCommand(selectCommand);
        this.backButton.setListener((CommandListener2) this);

        this.helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
        this.helpButton.setDefaultCommand(selectCommand);
        this.helpButton.setListener((CommandListener2) this);

        ItemGroup2 buttonBar = new ItemGroup2(false, Styles.BUTTON_BAR);
        buttonBar.add(helpButton);
        buttonBar.add(backButton);
        buttonBar.add(okButton);

        this.addSide(-1, this.chequeTypeChoice);
        this.addSide(-1, this.depositSelector);
        this.addSide(32, buttonBar);

        this.setActionHandler((NavigationListener) this);
        this.addCommand(controller.getExitCommand());
        this.setListener((ActionHandler2) this);
    }

    /**
     * The deposits array must have at least one element, since setupDepositList reads deposits[0];
     * an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static ChequeUpdateScreen create(UiController controller, String[] deposits) {
        ChequeUpdateScreen screen = new ChequeUpdateScreen(controller);
        screen.setupDepositList(deposits);
        return screen;
    }

    private void setupDepositList(String[] deposits) {
        this.chequeTypeChoice.setSelectedIndex(1, true);
        this.selectedDeposits = deposits;
        // Stored names are read once here; later changes to the store are not seen by this screen.
        this.depositNames = DepositStore.getInstance().getDepositNames();
        this.depositList = new FilteredList(deposits, this, Styles.DEPOSIT_LIST);
        this.addSide(-1, this.depositList);
        // The list is added hidden and is shown only when the deposit label is chosen.
        this.depositList.setShown(false);
        this.setSelectedDeposit(deposits[0]);
        MainMidlet.resetTimer();
    }

    /**
     * Updates both the field sent on ok and the label text built from the labels.selectedDeposit
     * template.
     */
    public void setSelectedDeposit(String depositName) {
        this.selectedDeposit = depositName;
        depositSelector.setText(Localizer.format("labels.selectedDeposit",
                new String[]{selectedDeposit}));
    }

    public void onCommand(ActionCommand command, Widget widget) {
        if (widget == okButton) {
            this.controller.requestUpdatedCheques(this.selectedDeposit,
                    (this.chequeTypeChoice.getSelectedIndex() == 0 ? "M" : "T"),
                    this);
        } else if (widget == backButton) {
            controller.showChequeMenu();
        } else if (widget == helpButton) {
            controller.showHelp(this, "help.UpdateChequesUI");
        } else if (widget == depositSelector) {
            // show the deposit list
            depositList.showAt(selectedIndex);
        } else if (widget instanceof LabelItem) {
            // a deposit of the list was chosen
            selectedIndex = depositList.getSelectedIndex();
            setSelectedDeposit((((LabelItem) depositList.getSelectedItem()).getText()));
            depositList.showAt(selectedIndex);
            // Focus returns to the type choice after a deposit is picked.
            moveFocus(chequeTypeChoice, false);
        }
    }

    /**
     * Reacts to the type choice: each change replaces the list contents and selects the first
     * deposit.
     */
    public void onAction(Widget widget) {
        if (widget == chequeTypeChoice) {
            if (chequeTypeChoice.getSelectedIndex() == 0) {
                // With no stored deposit allowing cheques, an alert is shown and the choice
                // reverts to index 1, leaving the list as it was.
                if (depositNames.length == 0)// if no saved my cheques
                {
                    controller.showAlert("", Localizer.get("messages.NoCurrentDeposits"), this);

                    // select the second option
                    chequeTypeChoice.setSelectedIndex(1, true);
                } else {
                    showDeposits(depositNames);
                }
            } else {
                showDeposits(selectedDeposits);
            }
        }
    }

    public void onEvent(ActionCommand command, ResultListener listener) {

        if (command == controller.getBackCommand()) {
            controller.showChequeMenu();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }

    /**
     * The array must not be empty, since its first element becomes the selected deposit.
     */
    private void showDeposits(String[] deposits) {
        depositList.setItems(deposits);
        setSelectedDeposit(deposits[0]);
        selectedIndex = 0;
    }

}
