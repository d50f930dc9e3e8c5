/*
 * Fetches the top-up list off the UI thread through UiController.sendRequest with the "ERR_TOPUP"
 * key, and shows an error instead of saving whenever the reply carries a message.
 */
package unnamed;

/**
 * Fetches the list of top-up products and hands it to the controller.
 */
class TopupListThread extends Thread {
    private final UiController controller;

    TopupListThread(UiController controller) {
        this.controller = controller;
    }

    public void run() {
        String request = MessageCreator.encodeEmptyFallback();
        ResponseHolder response = UiController.sendRequest(controller, "ERR_TOPUP", request);
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            controller.saveTopupList((TopupListDto) response.getDto());
        }
    }
}
