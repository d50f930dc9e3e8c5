/*
 * Runs off the event thread: it packs the request id and payment id into one message, sends it
 * with the "ERR_CARD" tag through UiController.sendRequest, and then either shows the reply's
 * error text or passes the returned card transaction and the stored record to
 * saveCardTransferDone.
 */
package unnamed;

/**
 * Confirms a previewed card transfer with its request id and the optional payment id.
 */
class IbanTransferThread extends Thread {
    private final UiController controller;
    private final String requestId;
    private final String paymentId;
    private final StoredRecord transfer;

    IbanTransferThread(UiController controller, String requestId, String paymentId, StoredRecord transfer) {
        this.controller = controller;
        this.requestId = requestId;
        this.paymentId = paymentId;
        this.transfer = transfer;
    }

    public void run() {
        String message = MessageCreator.encodeStringPair(requestId, paymentId);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_CARD", message);
        // A non-null message is taken as failure, so the DTO is read only when there is none.
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            controller.saveCardTransferDone((CardTransactionDto) response.getDto(), transfer);
        }
    }
}
