/*
 * Sends a request built from an account number and a start and end cheque number, running on its
 * own thread. A returned error message is shown before control passes to the listener; otherwise
 * the returned cheques are shown.
 */
package unnamed;

class AddChequeThread extends Thread {
  private final String accountNo;
  private final String startNumber;
  private final String endNumber;
  private final ResultListener listener;
  private final UiController controller;

  AddChequeThread(UiController controller, String accountNo, String startNumber,
                  String endNumber, ResultListener listener) {
    this.controller = controller;
    this.accountNo = accountNo;
    this.startNumber = startNumber;
    this.endNumber = endNumber;
    this.listener = listener;
  }

  public void run() {
    String message = MessageCreator.encodeTripleC(this.accountNo, this.startNumber, this.endNumber);
    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_ADD_CHEQUE", message);
    if (response.getMessage() != null) {
      this.controller.showErrorThen(response.getMessage(), this.listener);
    } else {
      // Passes the start number as the second argument and false as the flag, where
      // LastChequesThread passes the account number and true for the same call.
      this.controller.showCheques((ChequesDto) response.getDto(), this.startNumber, this.listener, false);
    }

  }
}
