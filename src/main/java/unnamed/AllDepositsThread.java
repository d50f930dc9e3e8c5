/*
 * Requests every periodic deposit request on a background thread, with "all" for each of the three
 * encoded fields. A failure shows an error screen that leads back through the deposits error
 * command; on success the periodic requests are shown.
 */
package unnamed;

class AllDepositsThread extends Thread {
    private final UiController uiController;

    AllDepositsThread(UiController uiController) {
        this.uiController = uiController;
    }

    public void run() {
        String encodeTripleD = MessageCreator.encodeTripleD("all", "all", "all");
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_COMMON", encodeTripleD);
        if (response.getMessage() != null) {
            this.uiController.showErrorScreen(response.getMessage(), UiController.getDepositsErrorCommand(this.uiController));
        } else {
            this.uiController.showPeriodicRequests((PeriodicRequestsDto) response.getDto());
        }
    }
}
