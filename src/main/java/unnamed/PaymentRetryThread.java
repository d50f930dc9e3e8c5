/*
 * Re-sends a loan payment built from the fields of a ProgressAction, running on its own thread. It
 * reports through the controller that ProgressAction.getCallback returns. An error shows the
 * message and then a LoanPaymentPage for the action's request, built from the current deposit
 * labels and card numbers. Success opens the loan payment confirmation with the returned
 * PayLoanDto and false as the final flag.
 */
package unnamed;

class PaymentRetryThread extends Thread {
  private final ProgressAction request;

  PaymentRetryThread(ProgressAction request) {
    this.request = request;
  }

  public void run() {
    String message = MessageCreator.encodeRoutedRequest(this.request.request, this.request.label, this.request.tag,
          this.request.listener);
    // Errors use the same "ERR_LOAN_PAYMENT" key as LoanPaymentThread.
    ResponseHolder response = UiController.sendRequest(ProgressAction.getCallback(this.request),
          "ERR_LOAN_PAYMENT", message);
    if (response.getMessage() != null) {
      String[] depositLabels = DepositStore.getInstance().getDepositLabels();
      String[] cardNumbers = CardStore.getInstance().getCardNumbers();
      ProgressAction.getCallback(this.request).showErrorThen(response.getMessage(),
            LoanPaymentPage.create(UiController.getInstance(), this.request.request, cardNumbers, depositLabels));
    } else {
      UiController.showLoanPaymentConfirm(ProgressAction.getCallback(this.request),
            (PayLoanDto) response.getDto(), this.request.request, this.request.listener, false);
    }

  }
}
