/*
 * Requests a number of recent cheques for an account, running on its own thread. On error it shows
 * the message and then hands control to the listener. Otherwise it shows the cheques with the
 * account number and the flag true.
 */
package unnamed;

class LastChequesThread extends Thread {
  private final String accountNo;
  private final String chequeCount;
  private final ResultListener listener;
  private final UiController controller;

  LastChequesThread(UiController controller, String accountNo, String chequeCount, ResultListener listener) {
    this.controller = controller;
    this.accountNo = accountNo;
    this.chequeCount = chequeCount;
    this.listener = listener;
  }

  public void run() {
    // The cheque count is passed through as the string the caller gave.
    String message = MessageCreator.encodeEntry(this.accountNo, this.chequeCount);
    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_LAST_CHEQUES", message);
    if (response.getMessage() != null) {
      this.controller.showErrorThen(response.getMessage(), this.listener);
    } else {
      this.controller.showCheques((ChequesDto) response.getDto(), this.accountNo, this.listener, true);
    }

  }
}
