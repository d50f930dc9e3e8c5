package unnamed;

/**
 * Sends the loan payment details held in the request to get a payment preview for confirmation.
 */
class PaymentRetryThread extends Thread {
  private final LoanPaymentRequest request;

  PaymentRetryThread(LoanPaymentRequest request) {
    this.request = request;
  }

  public void run() {
    String message = MessageCreator.encodeQuad(this.request.item, this.request.amount, this.request.sourceDeposit,
          this.request.card);
    ResponseHolder response = UiController.sendRequest(LoanPaymentRequest.getController(this.request),
          "ERR_LOAN_PAYMENT", message);
    if (response.getMessage() != null) {
      // On failure the user goes back to the payment page rebuilt with current deposits and cards.
      String[] depositLabels = DepositStore.getInstance().getDepositLabels();
      String[] cardNumbers = CardStore.getInstance().getCardNumbers();
      LoanPaymentRequest.getController(this.request).showErrorThen(response.getMessage(),
            LoanPaymentPage.create(UiController.getInstance(), this.request.item, cardNumbers, depositLabels));
    } else {
      // False leaves the extra confirm-password field off the confirm form.
      UiController.showLoanPaymentConfirm(LoanPaymentRequest.getController(this.request),
            (PayLoanDto) response.getDto(), this.request.item, this.request.card, false);
    }

  }
}
