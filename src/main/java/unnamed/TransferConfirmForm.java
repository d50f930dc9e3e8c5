/*
 * Shows a confirmation screen for several kinds of payment and transfer, asks for whichever
 * security inputs the DTO requires, and on Ok passes those inputs to the matching UiController
 * method. Each public constructor chains to the private one with a confirmType byte: 0 for deposit
 * and IBAN transfers, 2 for card transfers, 3 for an auto-transfer part, 4 for a loan payment, 5
 * for a payment, and 6 for a deposit bill payment. That type then picks the Ok and Back targets in
 * onCommand. setupSecurityFields and setPaymentIdVisible build the input fields and set the needs
 * flags that validateInputs and onCommand read later. Inputs whose fields were not built are sent
 * as the string "null".
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

public class TransferConfirmForm extends DockPanel implements CommandListener2, ActionHandler2 {
  private String sourceAccount;
  /**
   * These flags record which inputs were built, so validateInputs and onCommand read a field only
   * when it exists.
   */
  boolean needsSecondPassword = false;
  boolean needsOtp = false;
  boolean needsTicket = false;
  boolean needsPaymentId = false;
  /**
   * Chooses the Ok and Back targets in onCommand. The private constructor adds a second password
   * field only when it is 1, and the auto-transfer constructor overwrites it with 3 after chaining
   * with 0.
   */
  private byte confirmType;
  StoredRecord account;
  DepositItem card;
  Card cardRequest;
  PaymentDetailDto paymentInfo;
  TextInput[] inputFields;
  Account billInfo;
  PaymentPreviewDto payment;
  DepositBillPaymentDto billPayment;
  PayLoanDto loanPayment;
  DepositTransferDto2 transfer;
  /**
   * Taken from MainMidlet when the instance is created, before any constructor body runs, so the
   * private constructor can already use it.
   */
  private UiController controller = MainMidlet.getUiController();
  LabelItem messageLabel;
  private TextInput secondPasswordField;
  private TextInput otpField;
  private TextInput confirmPasswordField;
  private TextInput ticketField;
  private TextInput paymentIdField;
  private Button okButton;
  private Button backButton;
  private Button helpButton;
  /**
   * Read only inside the OTP branch of validateInputs, so it matters only when needsOtp is set.
   */
  boolean needsConfirmPassword;
  /**
   * The three part fields are set only by the auto-transfer constructor and are passed back to
   * confirmAutoTransfer on Ok.
   */
  String partLabelKey;
  String partAmount;
  String partTitle;

  /**
   * Builds what every variant shares: the message label, the Help, Back and Ok buttons on the
   * select command, the exit command, and this form as listener. sourceAccount holds the request
   * or transfer id as text, or null for the payment type.
   */
  private TransferConfirmForm(String sourceAccount, byte confirmType) {
    super(Localizer.get("forms.TransferConfirm"));
    this.sourceAccount = sourceAccount;
    this.confirmType = confirmType;
    ActionCommand selectCommand = this.controller.getSelectCommand();
    this.messageLabel = new LabelItem(null, "", Styles.p);
    this.okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.BUTTON);
    this.okButton.setDefaultCommand(selectCommand);
    this.okButton.setListener((CommandListener2) this);
    this.backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
    this.backButton.setDefaultCommand(selectCommand);
    this.backButton.setListener((CommandListener2) this);
    this.helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
    this.helpButton.setDefaultCommand(selectCommand);
    this.helpButton.setListener((CommandListener2) this);
    this.addItem(this.messageLabel);
    if (confirmType == 1) {
      this.secondPasswordField = new TextInput(Localizer.get("labels.secondPassword"), "", 12, 65543, Styles.TEXT_FIELD);
      this.addItem(this.secondPasswordField);
    }

    ItemGroup2 buttons = new ItemGroup2(false, Styles.BUTTON_BAR);
    buttons.add(this.helpButton);
    buttons.add(this.backButton);
    buttons.add(this.okButton);
    // The button bar is docked with 32, and focus stays on the body, on its first password field,
    // so that a stray select does not confirm and typed keys reach the field.
    this.addSide(32, buttons);
    MainMidlet.resetTimer();
    this.addCommand(this.controller.getExitCommand());
    this.setListener(this);
  }

  /**
   * Card transfer, type 2. The target word is the deposit label when the account status is 1 and
   * the card label otherwise. Only the payment id field can be added here; no password, OTP or
   * ticket fields are built for this type.
   */
  public TransferConfirmForm(CardTransactionDto dto, StoredRecord account) {
    this(dto.getRequestId().toString(), (byte) 2);
    this.account = account;
    String target = account.getStatus() == 1 ? Localizer.get("transfer.ToDeposit") : Localizer.get("transfer.ToCard");
    this.messageLabel.setText(Localizer.format("transfer.cardConfirm", new String[]{
          AmountFormatter.formatCurrency(dto.getAmount(), dto.getCurrency()), target, dto.getDestinationDeposit(),
          dto.getOwner()}));
    this.setSendFlag(dto);
  }

  /**
   * Deposit transfer, type 0. The confirmPassword argument decides whether the OTP field is paired
   * with an extra confirm-password field.
   */
  public TransferConfirmForm(DepositTransferDto2 dto, StoredRecord account, boolean confirmPassword) {
    this(dto.getRequestId().toString(), (byte) 0);
    this.account = account;
    this.needsConfirmPassword = confirmPassword;
    this.transfer = dto;
    this.messageLabel.setText(Localizer.format("transfer.depositConfirm", new String[]{
          AmountFormatter.formatCurrency(dto.getAmount(), dto.getCurrency()), dto.getSourceDeposit(),
          dto.getDestinationDeposit(), dto.getDestinationDepositOwner()}));
    this.setupSecurityFields(dto, confirmPassword);
  }

  /**
   * IBAN transfer, also type 0 and without a confirm-password field. On Ok it goes through the
   * same confirmTransfer call as a deposit transfer.
   */
  public TransferConfirmForm(IbanTransfer dto, StoredRecord account) {
    this(dto.getTransferId().toString(), (byte) 0);
    this.account = account;
    this.messageLabel.setText(Localizer.format("transfer.ibanConfirm", new String[]{
          AmountFormatter.formatCurrency(dto.getAmount(), dto.getCurrency()), dto.getDestinationIban()}));
    this.setupSecurityFields(dto, false);
  }

  /**
   * The message combines the part title, the label found under "labels." plus partLabelKey, the
   * formatted total, the part amount, and the destination deposit and owner.
   */
  public TransferConfirmForm(DepositTransferDto2 dto, StoredRecord account, String partAmount, String partTitle,
                             String partLabelKey, boolean confirmPassword) {
    this(dto.getRequestId().toString(), (byte) 0);
    this.account = account;
    this.confirmType = 3;
    this.needsConfirmPassword = confirmPassword;
    this.transfer = dto;
    this.partAmount = partAmount;
    this.partTitle = partTitle;
    this.partLabelKey = partLabelKey;
    this.messageLabel.setText(Localizer.format("autoTransfer.ConfirmPart", new String[]{partTitle,
          Localizer.get("labels." + partLabelKey), AmountFormatter.formatCurrency(dto.getAmount(),
          dto.getCurrency()), partAmount, dto.getDestinationDeposit(), dto.getDestinationDepositOwner()}));
    this.setupSecurityFields(dto, confirmPassword);
  }

  /**
   * Loan payment, type 4. With a card request the sentence also names the loan owner. A payment id
   * field is added when the DTO's getPayIdRequired is true.
   */
  public TransferConfirmForm(PayLoanDto dto, DepositItem card, Card cardRequest, boolean confirmPassword) {
    this(dto.getRequestId().toString(), (byte) 4);
    this.setTitle(Localizer.get("loan.confirmPay"));
    this.card = card;
    this.cardRequest = cardRequest;
    this.loanPayment = dto;
    this.needsConfirmPassword = confirmPassword;
    String message;
    if (cardRequest != null) {
      message = Localizer.format("loan.confirmPaySentenceByCard", new String[]{dto.getLoanNumber(),
            AmountFormatter.formatCurrency(dto.getPrice(), dto.getCurrency()), dto.getLoanOwner()});
    } else {
      message = Localizer.format("loan.confirmPaySentence", new String[]{dto.getLoanNumber(),
            AmountFormatter.formatCurrency(dto.getPrice(), dto.getCurrency())});
    }

    this.messageLabel.setText(message);
    this.setupSecurityFields(dto, this.needsConfirmPassword);
    this.setPaymentIdVisible(dto.getPayIdRequired().booleanValue());
  }

  /**
   * Payment, type 5. With no request id, sourceAccount is null and the message label stays empty.
   * The preview's OTP, second password and ticket constraints are copied into a new
   * DepositTransferDto, the type that setupSecurityFields reads.
   */
  public TransferConfirmForm(PaymentPreviewDto preview, PaymentDetailDto paymentInfo, TextInput[] inputFields,
                             Account billInfo, boolean confirmPassword) {
    this(null, (byte) 5);
    this.setTitle(Localizer.get("labels.Payment"));
    this.paymentInfo = paymentInfo;
    this.inputFields = inputFields;
    this.billInfo = billInfo;
    this.payment = preview;
    this.needsConfirmPassword = confirmPassword;
    DepositTransferDto constraints = new DepositTransferDto();
    constraints.setOtpConstraint(preview.getOtpConstraint());
    constraints.setSecondPasswordConstraint(preview.getSecondPasswordConstraint());
    constraints.setTicketConstraint(preview.getTicketConstraint());
    this.setupSecurityFields(constraints, confirmPassword);
  }

  /**
   * Bill payment, type 6. The deposit is looked up in DepositStore by its number and kept in
   * billInfo, whose key is passed on Ok.
   */
  public TransferConfirmForm(DepositBillPaymentDto dto, String depositNumber, boolean confirmPassword) {
    this(dto.getRequestId().toString(), (byte) 6);
    this.setTitle(Localizer.get("forms.BillPaymentConfirm"));
    this.needsConfirmPassword = confirmPassword;
    this.billInfo = DepositStore.getInstance().find(depositNumber);
    this.billPayment = dto;
    StringBuffer buffer = new StringBuffer("");
    // When an email or a phone number is set, the message begins with the email line, then the
    // phone line, then the sent-to text and a blank line, before the payment details.
    boolean hasEmail = Settings.getEmail() != null && Settings.getEmail().length() > 0;
    boolean hasPhone = Settings.getPhoneNumber() != null && Settings.getPhoneNumber().length() > 0;
    if (hasEmail || hasPhone) {
      if (hasEmail) {
        buffer.append(Localizer.format("labels.toEmail", new String[]{Settings.getEmail()}));
      }

      if (hasPhone) {
        buffer.append(Localizer.format("labels.toPhone", new String[]{Settings.getPhoneNumber()}));
      }

      buffer.append(Localizer.get("labels.sentToMedia"));
      buffer.append("\n \n");
    }

    buffer.append(Localizer.format("labels.DepositBillPayment", new String[]{
          Localizer.get("BillType." + dto.getType()), AmountFormatter.formatCurrency(dto.getAmount(),
          dto.getCurrency()), dto.getDepositId().toString(), dto.getPayId().toString(), depositNumber}));
    this.messageLabel.setText(buffer.toString());
    this.setupSecurityFields(dto, confirmPassword);
  }

  /**
   * Copies the three constraints from the DTO into the flags and adds a field for each one
   * required, in the order second password, OTP, confirm password, ticket. When both OTP and
   * confirmPassword hold, the OTP field's label is switched to the enterConfirmPassFirst key and
   * the extra field follows it.
   */
  private void setupSecurityFields(DepositTransferDto dto, boolean confirmPassword) {
    this.needsSecondPassword = dto.getSecondPasswordConstraint();
    this.needsOtp = dto.getOtpConstraint();
    this.needsTicket = dto.getTicketConstraint();
    if (this.needsSecondPassword) {
      this.secondPasswordField = new TextInput(Localizer.get("labels.secondPassword"), "", 12, 65536, Styles.TEXT_FIELD);
      this.addItem(this.secondPasswordField);
    }

    if (this.needsOtp) {
      this.otpField = new TextInput(Localizer.get("labels.Otp"), "", 12, 65536, Styles.TEXT_FIELD);
      this.addItem(this.otpField);
      if (confirmPassword) {
        this.confirmPasswordField = new TextInput(Localizer.get("labels.enterConfirmPassSecond"), "", 12, 65536,
              Styles.TEXT_FIELD);
        this.addItem(this.confirmPasswordField);
        this.otpField.setLabel("labels.enterConfirmPassFirst");
      }
    }

    if (this.needsTicket) {
      this.ticketField = new TextInput(Localizer.get("labels.Ticket"), "", 12, 65536, Styles.TEXT_FIELD);
      this.addItem(this.ticketField);
    }

  }

  /**
   * Shows a payment id field when the card transaction's getPaymentId reports true.
   */
  private void setSendFlag(CardTransactionDto dto) {
    this.setPaymentIdVisible(dto.getPaymentId());
  }

  private void setMessage(String message) {
    this.messageLabel.setText(message);
  }

  /**
   * Adds the field only when visible is true; needsPaymentId keeps the choice for validation and
   * for reading the text on Ok.
   */
  private void setPaymentIdVisible(boolean visible) {
    this.needsPaymentId = visible;
    if (visible) {
      this.paymentIdField = new TextInput(Localizer.get("labels.PaymentId"), "", 20, 0, Styles.TEXT_FIELD);
      this.addItem(this.paymentIdField);
    }

  }

  /**
   * Ok runs validateInputs first. If it passes, Ok reads each input, or "null" for a field that
   * was not built, then calls the controller method for confirmType. Types other than 2 to 6 go to
   * confirmTransfer.
   */
  public void onCommand(ActionCommand command, Widget item) {
    TransferController transferController = TransferController.getInstance(this.controller);
    if (item == this.okButton) {
      if (this.validateInputs()) {
        // The second password is read when confirmType is 1 or the DTO required it; both cases
        // build secondPasswordField, so getText always has a field here.
        String secondPassword = this.confirmType != 1 && !this.needsSecondPassword ? "null" : this.secondPasswordField.getText();
        String otp = this.needsOtp ? this.otpField.getText() : "null";
        String confirmPassword = this.confirmPasswordField != null ? this.confirmPasswordField.getText() : "null";
        String ticket = this.needsTicket ? this.ticketField.getText() : "null";
        String paymentId = this.needsPaymentId ? this.paymentIdField.getText() : "null";
        if (this.confirmType == 4) {
          // The confirm password is passed as typed, as "" when its text is empty, and as "null"
          // when no field was built.
          this.controller.payLoan(this.sourceAccount, secondPassword, otp,
                confirmPassword != null && confirmPassword.length() != 0 ? confirmPassword : "",
                ticket, this.card, this.cardRequest, paymentId, this.loanPayment);
        } else if (this.confirmType == 2) {
          // Card transfers send only the id, the payment id and the account; no password, OTP or
          // ticket is passed.
          this.controller.confirmCardTransfer(this.sourceAccount, paymentId, this.account);
        } else if (this.confirmType == 3) {
          this.controller.confirmAutoTransfer(this.sourceAccount, secondPassword, otp,
                confirmPassword != null && confirmPassword.length() != 0 ? confirmPassword : "",
                ticket, this.account, this.transfer, this.partAmount, this.partTitle, this.partLabelKey);
        } else if (this.confirmType == 5) {
          this.controller.confirmPayment(this.paymentInfo, this.inputFields, this.billInfo, secondPassword, otp,
                confirmPassword != null && confirmPassword.length() != 0 ? confirmPassword : "", ticket, this.payment);
        } else if (this.confirmType == 6) {
          this.controller.confirmBillPayment(this.sourceAccount, secondPassword, otp,
                confirmPassword != null && confirmPassword.length() != 0 ? confirmPassword : "",
                ticket, this.billPayment, this.billInfo.getKey());
        } else {
          this.controller.confirmTransfer(this.sourceAccount, secondPassword, otp,
                confirmPassword != null && confirmPassword.length() != 0 ? confirmPassword : "",
                ticket, this.account, this.transfer);
        }
      }
    } else if (item == this.backButton) {
      // Back returns to the screen that led here for each type; types 0, 1 and 2 all return to the
      // transfer screen for the account.
      if (this.confirmType == 4) {
        this.controller.showLoanPayment(this.card);
      } else if (this.confirmType == 5) {
        this.controller.showPaymentForm(this.payment, null, this.paymentInfo, this.inputFields, this.billInfo);
      } else if (this.confirmType == 6) {
        this.controller.showBillPayment(this.billPayment.getDepositId().toString(), this.billPayment.getPayId().toString());
      } else if (this.confirmType == 3) {
        transferController.showAutoTransfer(this.account);
      } else {
        transferController.showTransfer(this.account);
      }
    } else if (item == this.helpButton) {
      // The help text depends only on whether a second password was required.
      this.controller.showHelp(this, this.needsSecondPassword ? "help.TransferConfirmSecondPassword" : "help.TransferConfirm");
    }

  }

  /**
   * The back soft command is handled exactly like the Back button, by calling onCommand with
   * backButton as the item.
   */
  public void onEvent(ActionCommand command, ResultListener event) {
    if (command == this.controller.getBackCommand()) {
      this.onCommand(command, this.backButton);
    } else if (command == this.controller.getExitCommand()) {
      this.controller.confirmExit(this);
    }

  }

  /**
   * Checks the inputs in a fixed order and stops at the first problem, showing a warning alert for
   * this form and returning false. The order is second password, OTP, confirm password, ticket,
   * then payment id. For example, with OTP and ticket both required and both empty, only the OTP
   * warning appears.
   */
  private boolean validateInputs() {
    // && binds tighter than ||, so the check passes either when no second password is needed, or
    // when the field exists and holds non-empty text.
    if (this.confirmType != 1 && !this.needsSecondPassword || this.secondPasswordField != null
          && this.secondPasswordField.getText() != null && this.secondPasswordField.getText().length() != 0) {
      if (this.needsOtp) {
        if (this.otpField == null || this.otpField.getText() == null
              || this.otpField.getText().length() == 0) {
          MainMidlet.getDisplay().setCurrent(UiController.createAlert("", Localizer.get("validation.EmptyField"),
                null, AlertType.WARNING, this));
          return false;
        }

        // This check sits inside the OTP branch because the confirm-password field is built only
        // together with the OTP field.
        if (this.needsConfirmPassword
              && (this.confirmPasswordField == null
              || this.confirmPasswordField.getText() == null
              || this.confirmPasswordField.getText().length() == 0)) {
          MainMidlet.getDisplay().setCurrent(UiController.createAlert("",
                Localizer.get("validation.enterConfirmPassFirst"), null, AlertType.WARNING, this));
          return false;
        }
      }

      if (this.needsTicket && (this.ticketField == null || this.ticketField.getText() == null
            || this.ticketField.getText().length() == 0)) {
        MainMidlet.getDisplay().setCurrent(UiController.createAlert("", Localizer.get("validation.EmptyField"),
              null, AlertType.WARNING, this));
        return false;
      } else if (this.needsPaymentId && (this.paymentIdField == null
            || this.paymentIdField.getText() == null
            || this.paymentIdField.getText().length() == 0)) {
        MainMidlet.getDisplay().setCurrent(UiController.createAlert("", Localizer.get("validation.PaymentIdIsRequired"),
              null, AlertType.WARNING, this));
        return false;
      } else {
        return true;
      }
    } else {
      // Reached only when a second password is required and its field is missing or empty.
      MainMidlet.getDisplay().setCurrent(UiController.createAlert("", Localizer.get("validation.ProgPassSecRequiredField"),
            null, AlertType.WARNING, this));
      return false;
    }
  }
}
