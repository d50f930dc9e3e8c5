/*
 * Collects a new cheque's number, type and deposit, and passes them to the controller's addCheque.
 * Callers build the screen through create, which runs the constructor to lay out the type choice,
 * number field, deposit label and button bar. It then calls setDeposits to attach a hidden
 * filtered deposit list. Changing the cheque type swaps that list between the full deposit names
 * and the current deposits. Pressing the label opens the list, and picking an entry updates the
 * label and selectedIndex.
 */
package unnamed;

/**
 * Screen to add a new cheque.
 */
public class ChequeAddScreen extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2
{
	private UiController controller;
	private TextInput chequeNoField;
	private ChoiceGroup chequeTypeChoice;
    private LabelItem depositLabel;
    private FilteredList depositList;
	private Button okCommand;
	private Button backCommand;
	private Button helpCommand;
	/**
	 * Deposit name shown in the label and sent when OK is pressed; it is changed only through
	 * selectDeposit.
	 */
	private String selectedDeposit;
	/**
	 * Full list given to create, loaded into the list when the "other" cheque type is chosen.
	 */
	private String[] depositNames;
    /**
     * Deposits from DepositStore, loaded into the list when the "my cheque" type is chosen; read
     * once in setDeposits.
     */
    private String[] currentDeposits;
	/**
	 * Position of selectedDeposit in the list currently loaded into depositList; reset to 0
	 * whenever the list's items are replaced.
	 */
	private int selectedIndex = 0;

	private ChequeAddScreen(UiController controller) {
		super(Localizer.getString("labels.AddCheque"));
		this.controller = controller;
        centerOnly = true;

        chequeNoField = new TextInput(Localizer.getString("labels.chequeNo"), "", 15, 5, Styles.CHEQUE_NO_INPUT);

        chequeTypeChoice = new ChoiceGroup(null, 1, Styles.CHEQUE_TYPE_CHOICE);
        chequeTypeChoice.append(Localizer.getString("labels.MyCheque"), null, Styles.CHOICE_OPTION);
        chequeTypeChoice.append(Localizer.getString("labels.OtherCheque"), null, Styles.CHOICE_OPTION);
        // Index 1, the "other" option, is preselected so that the initial list, built from
        // depositNames in setDeposits, matches the chosen type.
        chequeTypeChoice.setSelectedIndex(1, true);
        chequeTypeChoice.setExceptionHandler(this);

		ActionCommand selectCommand = controller.getSelectCommand();

		depositLabel = new LabelItem(null, "", 2, Styles.SELECTED_DEPOSIT_LABEL);
		depositLabel.setDefaultCommand(selectCommand);
		depositLabel.setListener(this);

		okCommand = new Button(Localizer.getString("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.BAR_BUTTON);
		okCommand.setDefaultCommand(selectCommand);
		okCommand.setListener(this);
		backCommand = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BAR_BUTTON);
		backCommand.setDefaultCommand(selectCommand);
		backCommand.setListener(this);
		helpCommand = new Button(Localizer.getString("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BAR_BUTTON);
		helpCommand.setDefaultCommand(selectCommand);
		helpCommand.setListener(this);
		ItemGroup2 buttonGroup = new ItemGroup2(false, Styles.BUTTON_BAR);
		buttonGroup.add(helpCommand);
		buttonGroup.add(backCommand);
		buttonGroup.add(okCommand);

        addSide(-1, chequeTypeChoice);
		addSide(-1, chequeNoField);
        addSide(-1, depositLabel);
        addSide(32, buttonGroup);

		addCommand(controller.getExitCommand());
		setActionHandler(this);
		setListener(this);
	}

    /**
     * The constructor is private, so screens come only from here. depositNames must hold at least
     * one name because setDeposits selects element 0.
     */
    public static ChequeAddScreen create(UiController controller, String[] depositNames) {
        ChequeAddScreen screen = new ChequeAddScreen(controller);
        screen.setDeposits(depositNames);
        return screen;
    }

    private void setDeposits(String[] depositNames) {
        this.depositNames = depositNames;

        // Read once here, so later changes in DepositStore are not seen by this screen.
        currentDeposits = DepositStore.getInstance().getDepositNames();
        depositList = new FilteredList(depositNames, this);
        addSide(-1, depositList);
        // Hidden until the deposit label is pressed; meanwhile the first name becomes the default
        // selection.
        depositList.setShown(false);
        selectDeposit(depositNames[0]);
        MainMidlet.resetTimer();
    }

	public void selectDeposit(String deposit) {
		this.selectedDeposit = deposit;
		depositLabel.setText(Localizer.getString("labels.selectedDeposit", new String[] {selectedDeposit}));
	}

	public void onCommand(ActionCommand cmd, Widget item) {
		if (item == okCommand) {
			if (validateInput()) {
                // Index 0 is the "MyCheque" option appended first and maps to "M"; index 1 maps to
                // "T".
                String chequeType = chequeTypeChoice.getSelectedIndex() == 0 ? "M" : "T";
				controller.addCheque(chequeNoField.getText(), selectedDeposit, chequeType, this);
            }
		} else if (item == backCommand) {
			controller.showCheques();
		} else if (item == helpCommand) {
			controller.showHelp(this, "help.AddChequeUI");
		} else if (item == depositLabel) {
			depositList.showAt(selectedIndex);
		} else if (item instanceof LabelItem) {
            // Takes the picked row's index and text, shows the list at that row again, then moves
            // focus back to the type choice.
            selectedIndex = depositList.getSelectedIndex();
            selectDeposit(((LabelItem)depositList.getSelectedItem()).getText());
            depositList.showAt(selectedIndex);
            moveFocus(chequeTypeChoice, false);
		}
	}

	public void onEvent(final ActionCommand cmd, final ResultListener forwardTo) {
		if (cmd == controller.getBackCommand()) {
			controller.showCheques();
		} else if (cmd == controller.getExitCommand()) {
			controller.showScreen(this);
		}
	}

	private boolean validateInput() {
		boolean isValid = true;
		//Digits
		if(!InputValidator.requireDigits(chequeNoField.getValue(), Localizer.getString("validation.EnglishNumber"))) {
			isValid = false;
		}
        //Not Empty
		else if(InputValidator.requireNonEmpty(chequeNoField.getValue(), Localizer.getString("validation.ChequeNoRequiredField"))) {
			isValid = false;
		}
        return isValid;
	}

    /**
     * Runs when the type choice changes: the list is hidden first, then reloaded with the names
     * for the new type.
     */
    public void onAction(Widget item) {
        if (item == chequeTypeChoice) {
            depositList.setShown(false);
            if (chequeTypeChoice.getSelectedIndex() == 0) {
                //show current deposits
                if (currentDeposits.length == 0) {
                    // With no current deposits the choice reverts to "other", and the list keeps
                    // the items it already had.
                    controller.showMessage("", Localizer.getString("messages.NoCurrentDeposits"), this);
                    chequeTypeChoice.setSelectedIndex(1, true);
                }
                else {
                    updateDeposits(currentDeposits);
                }
            } else {
                //show deposit list
                updateDeposits(depositNames);
            }
        }
    }

    /**
     * deposits must be non-empty; its first entry becomes the selection and selectedIndex returns
     * to 0 so the two stay in step.
     */
    private void updateDeposits(String[] deposits) {
        depositList.setItems(deposits);
        selectDeposit(deposits[0]);
        selectedIndex = 0;
    }
}
