/*
 * Requests the loan list with a default message, running on its own thread. An error message is
 * shown; otherwise the returned LoansDto goes to showLoanList.
 */
package unnamed;

class LoanListThread extends Thread {
  private final UiController controller;

  LoanListThread(UiController controller) {
    this.controller = controller;
  }

  public void run() {
    String message = MessageCreator.encodeDefaultAlt();
    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_LOAN_LIST", message);
    if (response.getMessage() != null) {
      this.controller.showError(response.getMessage());
    } else {
      this.controller.showLoanList((LoansDto) response.getDto());
    }

  }
}
