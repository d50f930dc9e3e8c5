package unnamed;

/**
 * Confirms a top-up paid by card: sends the confirm for the previewed transaction and shows the
 * receipt for the topped-up phone number.
 */
class CardPaymentThread extends Thread {
    private final UiController controller;
    private final String transactionId;
    private final Card card;
    private final String phone;

    CardPaymentThread(UiController controller, String transactionId, Card card, String phone) {
        this.controller = controller;
        this.transactionId = transactionId;
        this.card = card;
        this.phone = phone;
    }

    public void run() {
        // Only the transaction id is encoded; the card is not part of this request.
        String request = MessageCreator.encodeText(transactionId);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_TOPUP", request);
        // A non-null message means the bank refused. The card then stays inactive and only the
        // message is shown.
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            // The card is marked active only after the bank accepted its PIN2.
            card.setActive(true);
            // The phone is passed along so the receipt names the topped-up number.
            controller.showTopupRef((TopupDto) response.getDto(), phone);
        }
    }
}
