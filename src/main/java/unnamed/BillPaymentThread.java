/*
 * Sends a bill id as text, running on its own thread. An error message is shown with showError.
 * Otherwise the card, when given, is marked active and the bill payment result is shown along with
 * the card's PAN.
 */
package unnamed;

class BillPaymentThread extends Thread {
  private final String billId;
  private final Card request;
  private final UiController controller;

  BillPaymentThread(UiController controller, String billId, Card request) {
    this.controller = controller;
    this.billId = billId;
    this.request = request;
  }

  public void run() {
    String message = MessageCreator.encodeText(this.billId);
    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_BILL_PAYMENT", message);
    if (response.getMessage() != null) {
      this.controller.showError(response.getMessage());
    } else {
      if (this.request != null) {
        this.request.setActive(true);
      }

      this.controller.showBillPaymentResult((CardBillPaymentDto) response.getDto(), this.request.getPan());
    }

  }
}
