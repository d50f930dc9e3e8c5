package unnamed;

/**
 * Sends a card-to-card or card-to-deposit transfer for preview: the amount is the record's
 * description and the destination its code.
 */
class CardTransferThread extends Thread {
    private final UiController controller;
    private final Card card;
    private final StoredRecord transfer;

    CardTransferThread(UiController controller, Card card, StoredRecord transfer) {
        this.controller = controller;
        this.card = card;
        this.transfer = transfer;
    }

    public void run() {
        // The amount comes from the record's description and the destination from its code.
        String request = MessageCreator.encodeDocumentFields(card, transfer.getDescription(), transfer.getCode());
        ResponseHolder response = UiController.sendRequest(controller, "ERR_CARD", request);
        if (response.getMessage() != null) {
            // After the error, a new transfer page for the same record is shown, so the entries
            // can be corrected and sent again.
            controller.showErrorWith(response.getMessage(),
                    TransferController.getInstance(controller).createTransferPage(transfer));
        } else {
            // The card is marked active only after the bank accepted its PIN2.
            card.setActive(true);
            // The preview is saved together with the record it came from.
            controller.saveCardTransfer((CardTransactionDto) response.getDto(), transfer);
        }
    }
}
