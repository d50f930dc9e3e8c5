/*
 * Form for entering and confirming a new PIN2 for a card. load puts the card's PAN in the title
 * and clears both inputs. OK validates the inputs and passes the new PIN to the controller, Back
 * and the back command return to the card info, Help opens the help text, and the exit command
 * asks for confirmation. load must run before the buttons are used, since they act on the card it
 * stores.
 */
package unnamed;

public class ChangePin2Form extends DockPanel implements CommandListener2, ActionHandler2 {
  private TextInput newPin;
  private TextInput confirmPin;
  private static Card currentRequest;
  private UiController controller;
  private Button okCommand;
  private Button backCommand;
  private Button helpCommand;

  /**
   * Each of the three buttons gets the controller's select command as its default command and this
   * form as its listener, so button presses arrive in onCommand.
   */
  private ChangePin2Form(UiController controller) {
    super("", Styles.titleStyle);

    this.controller = controller;
    ActionCommand commonCommand = controller.getSelectCommand();

    newPin = new TextInput (Localizer.get("labels.newPin2"), "",
            12, 65541,Styles.inputStyle);

    confirmPin = new TextInput (Localizer.get("labels.newPin2Confirm"), "",
            12, 65541,Styles.inputStyle);

    addItem(newPin);
    addItem(confirmPin);

    okCommand = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
    okCommand.setDefaultCommand(commonCommand);
    okCommand.setListener(this);

    backCommand = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
    backCommand.setDefaultCommand(commonCommand);
    backCommand.setListener(this);

    helpCommand = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
    helpCommand.setDefaultCommand(commonCommand);
    helpCommand.setListener(this);

    ItemGroup2 buttons = new ItemGroup2(false, Styles.groupStyle);
    buttons.add(helpCommand);
    buttons.add(backCommand);
    buttons.add(okCommand);

    addItem(buttons);

    // exit button
    addCommand(controller.getExitCommand());

    setListener(this);
  }

  public static ChangePin2Form create(UiController controller) {
    ChangePin2Form changePin2Form = new ChangePin2Form(controller);
    return changePin2Form;
  }

  /**
   * Also restarts the inactivity timer through MainMidlet.resetTimer, so opening the form counts
   * as activity.
   */
  public void load(Card creditRequestDto) {
    setTitle(creditRequestDto.getPan());
    newPin.setText("");
    confirmPin.setText("");
    currentRequest = creditRequestDto;
    MainMidlet.resetTimer();
  }

  /**
   * Matches the widget against the three buttons by identity. OK calls changePin only when
   * validateInput passes.
   */
  public void onCommand(ActionCommand source, Widget action) {

    if (action == okCommand) {
      if (validateInput ()) {
        controller.changePin (currentRequest, newPin.getText());
      }
    }
    else if (action == backCommand) {
       controller.showCardInfo (currentRequest);
    }
    else if (action == helpCommand) {
      controller.showHelp (this, "help.ChangePIN2");
    }
  }

  /**
   * Receives form-level commands, which are kept apart from button presses that arrive in
   * onCommand.
   */
  public void onEvent(ActionCommand screen, ResultListener event) {
    if (screen == controller.getBackCommand()) {
      controller.showCardInfo (currentRequest);
    }
    else if (screen == controller.getExitCommand()) {
      controller.confirmExit(this);
    }
  }

  /**
   * Trims both inputs, converts their digits to Western digits and writes the result back into the
   * fields before any check, so the user sees the normalized text. The checks run in a fixed
   * order, and the first one that fails ends validation with false. The last check rejects a new
   * PIN equal to the card's token.
   */
  private boolean validateInput() {
    newPin.setText(AmountFormatter.toWesternDigits(newPin.getText().trim()));
    confirmPin.setText(AmountFormatter.toWesternDigits(confirmPin.getText().trim()));

    if (!InputValidator.requireDigits(newPin.getText(), Localizer.get(
            "validation.EnglishNumber"))) {
      return false;
    }
    if (!InputValidator.requireDigits(confirmPin.getText(), Localizer.get(
            "validation.EnglishNumber"))) {
      return false;
    }
    if (InputValidator.requireNonEmpty(newPin.getText(), Localizer.get(
            "validation.NewPin2IsRequired"))) {
      return false;
    }

    if (!InputValidator.validatePin2(newPin.getText())) {
      return false;
    }
    if (InputValidator.requireNonEmpty(confirmPin.getText(), Localizer.get(
            "validation.NewPin2ConfirmIsRequired"))) {
      return false;
    }
    if (!InputValidator.requireEqual(newPin.getText(), confirmPin.getText(), Localizer.get(
            "validation.Pin2sNotSame"))) {
      return false;
    }
    if (!InputValidator.requireNotEqual(currentRequest.getToken(), newPin.getText(), Localizer.get(
            "validation.Pin2AndNewPin2AreSame"))) {
      return false;
    }
    return true;
  }

}
