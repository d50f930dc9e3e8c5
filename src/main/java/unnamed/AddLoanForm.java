package unnamed;

/**
 * Form for entering a loan number, with OK, Back and Help buttons.
 */
public class AddLoanForm extends BaseForm implements CommandListener2, ActionHandler, ActionHandler2 {
  private UiController owner;
  private DepositLoanTextField loanInput;
  private ImageTextItem okButton;
  private ImageTextItem backButton;
  private ImageTextItem helpButton;

  private AddLoanForm(UiController owner) {
    super(Localizer.get("labels.AddLoan"), Styles.FORM);
    this.owner = owner;
    this.loanInput = new DepositLoanTextField(Localizer.get("labels.strEnterLoan"), DepositLoanTextField.MODE_LOAN,
          Styles.TEXT_FIELD);
    // All three buttons share the select command and are told apart by identity in onCommand.
    ActionCommand selectCommand = owner.getSelectCommand();
    this.okButton = new ImageTextItem(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.BUTTON);
    this.okButton.setCommand(selectCommand);
    this.okButton.setCommandListener((CommandListener2) this);
    this.backButton = new ImageTextItem(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
    this.backButton.setCommand(selectCommand);
    this.backButton.setCommandListener((CommandListener2) this);
    this.helpButton = new ImageTextItem(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
    this.helpButton.setCommand(selectCommand);
    this.helpButton.setCommandListener((CommandListener2) this);
    // Buttons are added help, back, OK, which sets their order in the bar.
    ItemGroup2 buttons = new ItemGroup2(false, Styles.BUTTON_BAR);
    buttons.addItem(this.helpButton);
    buttons.addItem(this.backButton);
    buttons.addItem(this.okButton);
    this.append(this.loanInput);
    this.append(buttons);
    this.setItemActionHandler((ActionHandler) this);
    this.addCommand(owner.getExitCommand());
    this.setNavigationHandler((ActionHandler2) this);
  }

  public static AddLoanForm create(UiController controller) {
    return new AddLoanForm(controller);
  }

  /**
   * Clearing the field also resets the timer, counting as user activity.
   */
  public void clearInput() {
    this.loanInput.setText("");
    MainMidlet.resetTimer();
  }

  public void onCommand(ActionCommand command, Widget item) {
    if (item == this.okButton) {
      // The loan is added only when the field validates, and the normalized value is what gets
      // sent.
      if (this.hasValidInput()) {
        this.owner.addLoan(
              this.loanInput.getNormalizedValue());
      }
    } else if (item == this.backButton) {
      this.owner.showLoans();
    } else if (item == this.helpButton) {
      this.owner.showHelp(this, "help.AddLoanUI");
    }

  }

  /**
   * Back returns to the loan list; exit asks for confirmation first.
   */
  public void handleNavigate(ActionCommand command, ResultListener event) {
    if (command == this.owner.getBackCommand()) {
      this.owner.showLoans();
    } else if (command == this.owner.getExitCommand()) {
      this.owner.confirmExit(this);
    }

  }

  public void onAction(Widget item) {
    if (item == this.loanInput) {
      this.loanInput.getValue();
    }

  }

  private boolean hasValidInput() {
    return this.loanInput.validate();
  }
}
