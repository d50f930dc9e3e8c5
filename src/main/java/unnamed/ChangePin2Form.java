package unnamed;

public class ChangePin2Form extends MessageException implements ActionListener, EventListener {
  private AmountField newPin;
  private AmountField confirmPin;
  /**
   * Static, so the card loaded last is shared by all instances of this form.
   */
  private static Card currentRequest;
  private AppNavigator controller;
  private Button okCommand;
  private Button backCommand;
  private Button helpCommand;

  private ChangePin2Form(AppNavigator controller) {
    super("", Styles.titleStyle);

    this.controller = controller;
    Component commonCommand = controller.getSelectCommand();

    // Maximum length 12; 65541 is passed as the field's constraint flags.
    newPin = new AmountField (Messages.get("labels.newPin2"), "",
            12, 65541,Styles.inputStyle);

    confirmPin = new AmountField (Messages.get("labels.newPin2Confirm"), "",
            12, 65541,Styles.inputStyle);

    addItem(newPin);
    addItem(confirmPin);

    okCommand = new Button(Messages.get("labels.Ok"), Icons.getOkImage(), 0, "", Styles.buttonStyle);
    okCommand.setDefaultCommand(commonCommand);
    okCommand.setListener(this);

    backCommand = new Button(Messages.get("labels.Back"), Icons.getBackImage(), 0, "", Styles.buttonStyle);
    backCommand.setDefaultCommand(commonCommand);
    backCommand.setListener(this);

    helpCommand = new Button(Messages.get("labels.Help"), Icons.getHelpImage(), 0, "", Styles.buttonStyle);
    helpCommand.setDefaultCommand(commonCommand);
    helpCommand.setListener(this);

    ButtonPanel buttons = new ButtonPanel(false, Styles.groupStyle);
    buttons.add(helpCommand);
    buttons.add(backCommand);
    buttons.add(okCommand);

    addItem(buttons);

    // exit button
    addCommand(controller.getExitCommand());

    setListener(this);
  }

  public static ChangePin2Form create(AppNavigator controller) {
    ChangePin2Form changePin2Form = new ChangePin2Form(controller);
    return changePin2Form;
  }

  public void load(Card creditRequestDto) {
    setTitle(creditRequestDto.getPan());
    newPin.setText("");
    confirmPin.setText("");
    currentRequest = creditRequestDto;
    // Loading the form counts as activity and restarts the auto-exit timer.
    SessionTimer.resetTimer();
  }

  public void onCommand(Component source, Control action) {

    if (action == okCommand) {
      if (validateInput ()) {
        controller.changePin (currentRequest, newPin.getText());
      }
    }
    else if (action == backCommand) {
       controller.showCard (currentRequest);
    }
    else if (action == helpCommand) {
      controller.showHelp (this, "help.ChangePIN2");
    }
  }

  public void onDisplayEvent(Component screen, Event event) {
    // Compares the event source with the navigator's back and exit commands.
    if (screen == controller.getBackCommand()) {
      controller.showCard (currentRequest);
    }
    else if (screen == controller.getExitCommand()) {
      controller.show(this);
    }
  }

  private boolean validateInput() {
    // Converts to Western digits and trims first, so every later check, and the PIN sent, use the
    // normalized text.
    newPin.setText(AmountFormatter.toWesternDigits(newPin.getText().trim()));
    confirmPin.setText(AmountFormatter.toWesternDigits(confirmPin.getText().trim()));

    if (!Validator.requireDigits(newPin.getText(), Messages.get(
            "validation.EnglishNumber"))) {
      return false;
    }
    if (!Validator.requireDigits(confirmPin.getText(), Messages.get(
            "validation.EnglishNumber"))) {
      return false;
    }
    // This test passes on a true result, the opposite of the other checks, so the form only
    // continues when requireNonEmpty returns false.
    if (Validator.requireNonEmpty(newPin.getText(), Messages.get(
            "validation.NewPin2IsRequired"))) {
      return false;
    }

    if (!Validator.validatePin2(newPin.getText())) {
      return false;
    }
    if (Validator.requireNonEmpty(confirmPin.getText(), Messages.get(
            "validation.NewPin2ConfirmIsRequired"))) {
      return false;
    }
    if (!Validator.requireEqual(newPin.getText(), confirmPin.getText(), Messages.get(
            "validation.Pin2sNotSame"))) {
      return false;
    }
    // The new PIN must not equal the card's current token.
    if (!Validator.requireNotEqual(currentRequest.getToken(), newPin.getText(), Messages.get(
            "validation.Pin2AndNewPin2AreSame"))) {
      return false;
    }
    return true;
  }

}
