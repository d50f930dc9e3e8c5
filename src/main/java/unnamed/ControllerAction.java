package unnamed;

/**
 * Defers a submit of request with its callback to the navigator until invoke is called.
 */
class ControllerAction implements Callback {
  Card request;
  Transfer callback;
  private final AppNavigator controller;

  public ControllerAction(AppNavigator controller, Card request, Transfer callback) {
    this.controller = controller;
    this.request = request;
    this.callback = callback;
  }

  public void invoke() {
    controller.submit(request, callback);
  }
}
