/*
 * Asks for the state of a stored transfer on a thread of its own and routes the answer. An error
 * text goes to the controller together with the listener given at construction. Otherwise the DTO
 * is cast and saved along with the transfer record that the request was built from.
 */
package unnamed;

/**
 * Asks the bank for the state of an RTGS or ACH transfer.
 */
class TransferStatusThread extends Thread {
    private final UiController controller;
    private final StoredRecord transfer;
    private final ResultListener back;

    TransferStatusThread(UiController controller, StoredRecord transfer, ResultListener back) {
        this.controller = controller;
        this.transfer = transfer;
        this.back = back;
    }

    public void run() {
        String message = MessageCreator.encodeTransferAlt(transfer);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", message);
        if (response.getMessage() != null) {
            controller.showErrorWith(response.getMessage(), back);
        } else {
            controller.saveTransferResult((DepositTransferDto2) response.getDto(), transfer);
        }
    }
}
