/*
 * Sends the loan id as a value, running on its own thread. On error it shows the message and then
 * a fresh AddLoanForm. Otherwise it stores the returned loan through UserLoanDao and opens the
 * detail screen for it.
 */
package unnamed;

class AddLoanThread extends Thread {
  private final String loanId;
  private final UiController controller;

  AddLoanThread(UiController controller, String loanId) {
    this.controller = controller;
    this.loanId = loanId;
  }

  public void run() {
    String message = MessageCreator.encodeValue(this.loanId);
    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_ADD_LOAN", message);
    if (response.getMessage() != null) {
      this.controller.showErrorThen(response.getMessage(), AddLoanForm.create(UiController.getInstance()));
    } else {
      // The detail screen gets the DepositItem that insertLoan returns, not the raw Loan from the
      // response.
      DepositItem item = UserLoanDao.getInstance().insertLoan((Loan) response.getDto());
      this.controller.showLoanDetail(item);
    }

  }
}
