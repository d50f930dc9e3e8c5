/*
 * Cancels an automatic transfer on a background thread by sending the transaction header's serial.
 * When the server accepts, the header's status is changed to "CANCELED" locally, the stored copy
 * is updated and a success message is shown.
 */
package unnamed;

class AutoTransferCancelThread extends Thread {
    private final TransactionDto transaction;
    private final UiController uiController;

    AutoTransferCancelThread(UiController uiController, TransactionDto transaction) {
        this.uiController = uiController;
        this.transaction = transaction;
    }

    public void run() {
        String request = MessageCreator.encodeLabel(this.transaction.getHeader().getSerial());
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_AUTO_TRANS_CANCEL", request);
        if (response.getMessage() != null) {
            this.uiController.showErrorMessage(response.getMessage());
            return;
        }
        // The status is set before the store update so the saved copy already reads "CANCELED"; on
        // failure neither the status nor the store is touched.
        this.transaction.getHeader().setStatus("CANCELED");
        AutoTransferStore.getInstance().updateAutoTransfer(this.transaction);
        this.uiController.showSuccessMessage();
    }
}
