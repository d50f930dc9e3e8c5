/*
 * Runs on its own thread. It sends the record's reference with the "ERR_TRANS_ACH" error key and
 * reports the reply: the error message when one is set, otherwise the success message. The reply's
 * DTO is never read.
 */
package unnamed;

/**
 * Cancels a registered ACH transfer by its reference.
 */
class DirectTransferThread2 extends Thread {
    private final UiController controller;
    private final StoredRecord transfer;

    DirectTransferThread2(UiController controller, StoredRecord transfer) {
        this.controller = controller;
        this.transfer = transfer;
    }

    public void run() {
        String message = MessageCreator.encodeCode(transfer.getReference());
        ResponseHolder response = UiController.sendRequest(controller, "ERR_TRANS_ACH", message);
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            controller.showSuccessMessage();
        }
    }
}
