/*
 * Runs on its own thread: encodes the card into a request and sends it through the controller,
 * then shows the returned error message if there is one, or else passes the balance result back to
 * the controller.
 */
package unnamed;

/**
 * Fetches the balance of an active card.
 */
class CardBalanceThread extends Thread {
    private final UiController controller;
    private final Card card;

    CardBalanceThread(UiController controller, Card card) {
        this.controller = controller;
        this.card = card;
    }

    public void run() {
        String request = MessageCreator.encodeRecord(card);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_CARD", request);
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            controller.saveCardBalance((CardBalanceDto) response.getDto());
        }
    }
}
