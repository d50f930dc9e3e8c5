/*
 * Builds a screen with one loan-number field and a Help, Back, Ok button bar, and routes its
 * button presses and soft commands to the UiController passed in. Ok forwards the field's
 * normalized value to addLoan, but only when the field reports itself valid. Back and the back
 * command both return to the loan list, and Help opens the help text for this screen. Instances
 * come from the static create method, since the constructor is private.
 */
package unnamed;

public class AddLoanForm extends BaseForm implements CommandListener2, NavigationListener, ActionHandler2 {
  private UiController owner;
  private DepositLoanTextField loanInput;
  private Button okButton;
  private Button backButton;
  private Button helpButton;

  private AddLoanForm(UiController owner) {
    super(Localizer.get("labels.AddLoan"), Styles.FORM);
    this.owner = owner;
    this.loanInput = new DepositLoanTextField(Localizer.get("labels.strEnterLoan"), DepositLoanTextField.LOAN,
          Styles.TEXT_FIELD);
    // All three buttons share the controller's select command as their default command, so
    // pressing select on a focused button reaches onCommand with that button as item.
    ActionCommand selectCommand = owner.getSelectCommand();
    this.okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.BUTTON);
    this.okButton.setDefaultCommand(selectCommand);
    this.okButton.setListener((CommandListener2) this);
    this.backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
    this.backButton.setDefaultCommand(selectCommand);
    this.backButton.setListener((CommandListener2) this);
    this.helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
    this.helpButton.setDefaultCommand(selectCommand);
    this.helpButton.setListener((CommandListener2) this);
    // The buttons are added Help, Back, Ok, which fixes their order in the bar.
    ItemGroup2 buttons = new ItemGroup2(false, Styles.BUTTON_BAR);
    buttons.add(this.helpButton);
    buttons.add(this.backButton);
    buttons.add(this.okButton);
    this.addItem(this.loanInput);
    this.addItem(buttons);
    // The form handles its own soft commands through onEvent and its own item actions through
    // onAction. Only the exit command is added here; the back command is only compared against in
    // onEvent.
    this.setActionHandler((NavigationListener) this);
    this.addCommand(owner.getExitCommand());
    this.setListener((ActionHandler2) this);
  }

  public static AddLoanForm create(UiController controller) {
    return new AddLoanForm(controller);
  }

  /**
   * Empties the loan field and resets MainMidlet's timer.
   */
  public void clearInput() {
    this.loanInput.setText("");
    MainMidlet.resetTimer();
  }

  public void onCommand(ActionCommand command, Widget item) {
    if (item == this.okButton) {
      // An invalid field makes Ok do nothing here; this method shows no message for it.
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

  public void onEvent(ActionCommand command, ResultListener event) {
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
    return this.loanInput.isValid();
  }
}
