package unnamed;

/**
 * Fetches all of the customer's deposits; an empty term asks for every deposit.
 */
class DepositsThread extends Thread {
    private final UiController controller;

    DepositsThread(UiController controller) {
        this.controller = controller;
    }

    public void run() {
        String request = MessageCreator.encodeKeyAlt("");
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", request);
        // On failure the error is shown and the stored deposits are left unchanged.
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            controller.saveDeposits((DepositsDto) response.getDto());
        }
    }
}
