/*
 * Fetches a loan by the loan number in the item's payload, running on its own thread. It stores
 * the returned loan through UserLoanDao, then shows the loan payment screen when useAltView is set
 * and the loan detail screen otherwise. On error it shows the message and then a new
 * LoanDetailsForm for the original item.
 */
package unnamed;

class LoanDetailThread extends Thread {
  private final DepositItem card;
  private final boolean useAltView;
  private final UiController controller;

  LoanDetailThread(UiController controller, DepositItem card, boolean useAltView) {
    this.controller = controller;
    this.card = card;
    this.useAltView = useAltView;
  }

  public void run() {
    String message = MessageCreator.encodeValue(this.card.getPayload().getLoanNumber());
    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_LOAN_DETAIL", message);
    if (response.getMessage() != null) {
      this.controller.showErrorThen(response.getMessage(), LoanDetailsForm.create(UiController.getInstance(), this.card));
    } else {
      // Both screens get the item from insertLoan, built from the response, rather than the item
      // this thread was given.
      DepositItem item = UserLoanDao.getInstance().insertLoan((Loan) response.getDto());
      if (this.useAltView) {
        this.controller.showLoanPayment(item);
      } else {
        this.controller.showLoanDetail(item);
      }
    }

  }
}
