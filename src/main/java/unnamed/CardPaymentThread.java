package unnamed;

/**
 * Confirms a top-up paid by card: sends the confirm for the previewed transaction and shows the
 * receipt.
 */
class CardPaymentThread extends Thread {
    private final UiController controller;
    private final String transactionId;
    private final Card card;
    private final String amount;

    CardPaymentThread(UiController controller, String transactionId, Card card, String amount) {
        this.controller = controller;
        this.transactionId = transactionId;
        this.card = card;
        this.amount = amount;
    }

    public void run() {
        String request = MessageCreator.encodeText(transactionId);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_TOPUP", request);
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            // The card is marked active only after the bank accepted its PIN2.
            card.setActive(true);
            controller.showTopupRef((TopupDto) response.getDto(), transactionId);
        }
    }
}
