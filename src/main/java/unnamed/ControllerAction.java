/*
 * Deferred action that, when invoked, asks the controller to transfer from the stored card request
 * with the stored record.
 */
package unnamed;

class ControllerAction implements Callback {
  Card request;
  StoredRecord callback;
  private final UiController controller;

  public ControllerAction(UiController controller, Card request, StoredRecord callback) {
    this.controller = controller;
    this.request = request;
    this.callback = callback;
  }

  public void invoke() {
    controller.transferFromCard(request, callback);
  }
}
