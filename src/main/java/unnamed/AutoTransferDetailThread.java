/*
 * Fetches the details of one automatic transfer on a background thread. The request carries three
 * header fields: source deposit number, serial and status. A failure shows an error screen whose
 * way back is a new report screen for the same transaction; on success the details are shown along
 * with that transaction.
 */
package unnamed;

class AutoTransferDetailThread extends Thread {

    private final TransactionDto transaction;
    private final UiController uiController;

    AutoTransferDetailThread(UiController uiController, TransactionDto transaction) {
        this.uiController = uiController;
        this.transaction = transaction;
    }

    public void run() {
        String request = MessageCreator.encodeTripleE(this.transaction.getHeader().getSourceDepositNumber(), this.transaction.getHeader().getSerial(), this.transaction.getHeader().getStatus());
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_AUTO_TRANS_DETAIL", request);
        if (response.getMessage() != null) {
            this.uiController.showErrorScreen(response.getMessage(), AutoTransferReportScreen2.create(UiController.getInstance(), this.transaction));
        } else {
            this.uiController.showAutoTransferDetails((AutoTransferDetailsDto) response.getDto(), this.transaction);
        }
    }
}
