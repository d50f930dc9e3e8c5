/*
 * Sends a message built from the card and a document reference, running on its own thread. On
 * failure the error message is shown; on success the controller's onCardRequestDone is called with
 * the same card.
 */
package unnamed;

class CardRequestThread extends Thread {
  private final Card request;
  private final String cardNo;
  private final UiController controller;

  CardRequestThread(UiController controller, Card request, String documentRef) {
    this.controller = controller;
    this.request = request;
    // The documentRef argument is stored in cardNo and passed as the second encoding argument.
    this.cardNo = documentRef;
  }

  public void run() {
    String message = MessageCreator.encodeDocumentRef(this.request, this.cardNo);
    ResponseHolder response = UiController.sendRequest(this.controller, "ERR_CARD", message);
    if (response.getMessage() != null) {
      this.controller.showError(response.getMessage());
    } else {
      this.controller.onCardRequestDone(this.request);
    }

  }
}
