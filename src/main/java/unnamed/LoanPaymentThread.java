/*
 * Sends a loan payment request on its own thread and routes the outcome to one of three screens.
 * With a card request the message holds only the source and target ids; otherwise it carries the
 * source id, card number, expiry, cvv and otp. An otpException reply puts a new confirmation form
 * on the display before showing the OTP error. Any other error returns to a rebuilt
 * LoanPaymentPage. Success marks the card active when there is one and shows the receipt.
 */
package unnamed;

class LoanPaymentThread extends Thread {
  private final Card cardRequest;
  private final String sourceId;
  private final String targetId;
  private final String cardNumber;
  private final String expiry;
  private final String cvv;
  private final String otp;
  private final PayLoanDto loanPayment;
  private final DepositItem card;
  private final UiController controller;

  LoanPaymentThread(UiController controller, Card cardRequest, String sourceId, String targetId,
                    String cardNumber, String expiry, String cvv, String otp,
                    PayLoanDto loanPayment, DepositItem card) {
    this.controller = controller;
    this.cardRequest = cardRequest;
    this.sourceId = sourceId;
    this.targetId = targetId;
    this.cardNumber = cardNumber;
    this.expiry = expiry;
    this.cvv = cvv;
    this.otp = otp;
    this.loanPayment = loanPayment;
    this.card = card;
  }

  public void run() {
    String message;
    if (this.cardRequest != null) {
      message = MessageCreator.encodeStringPair(this.sourceId, this.targetId);
    } else {
      message = MessageCreator.encodeFive(this.sourceId, this.cardNumber,
            this.expiry, this.cvv, this.otp);
    }

    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_LOAN_PAYMENT", message);
    if (response.getMessage() != null) {
      // getDto is checked first, so an error reply without a DTO goes to the general branch
      // instead of reading an error code from null.
      if (response.getDto() != null && response.getDto().getErrorCode().equals("otpException")) {
        // The new form, built with confirmPassword true, is made current first, so
        // getCurrentScreen on the next line passes that form to showErrorThen as the screen to
        // return to.
        UiController.getDisplay(this.controller).setCurrent((ResultListener) new TransferConfirmForm(this.loanPayment,
              this.card, this.cardRequest, true));
        this.controller.showErrorThen(Localizer.get("ERR_COMMON.otpException"),
              UiController.getDisplay(this.controller).getCurrentScreen());
      } else {
        // The page is rebuilt with the deposit labels and card numbers read from the two stores at
        // the time of the error.
        String[] depositLabels = DepositStore.getInstance().getDepositLabels();
        String[] cardNumbers = CardStore.getInstance().getCardNumbers();
        this.controller.showErrorThen(response.getMessage(), LoanPaymentPage.create(
              UiController.getInstance(), this.card, cardNumbers, depositLabels));
      }
    } else {
      if (this.cardRequest != null) {
        this.cardRequest.setActive(true);
      }

      UiController.showLoanPaymentReceipt(this.controller, (PayLoanDto) response.getDto());
    }

  }
}
