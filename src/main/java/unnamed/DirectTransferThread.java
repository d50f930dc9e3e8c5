package unnamed;

/**
 * Sends a deposit-to-deposit transfer for preview: from the record's label, the amount in its
 * description, to its code.
 */
class DirectTransferThread extends Thread {
    private final UiController controller;
    private final StoredRecord transfer;

    DirectTransferThread(UiController controller, StoredRecord transfer) {
        this.controller = controller;
        this.transfer = transfer;
    }

    public void run() {
        // Arguments go in the order source label, amount from the description, destination code.
        String request = MessageCreator.encodeTripleAlt(transfer.getLabel(), transfer.getDescription(), transfer.getCode());
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", request);
        if (response.getMessage() != null) {
            // On error a fresh transfer page is built for the same record, so the entered values
            // can be corrected and sent again.
            controller.showErrorWith(response.getMessage(),
                    TransferController.getInstance(controller).createTransferPage(transfer));
        } else {
            // False leaves the extra confirm-password field off the confirm form; it is asked for
            // only after the bank rejected the one-time password.
            controller.showDepositTransfer((DepositTransferDto2) response.getDto(), transfer.getStatus(), transfer, false);
        }
    }
}
