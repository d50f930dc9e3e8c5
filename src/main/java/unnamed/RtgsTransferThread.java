/*
 * Worker thread that needs its request and callback set before start. run encodes six request
 * fields into a message, sends it with the error key ERR_TRANS_RTGS, and either shows the error
 * with the callback form or shows an RTGS confirmation built from the IbanTransfer DTO.
 */
package unnamed;

/**
 * Sends an RTGS transfer request and shows the confirmation or the error.
 */
class RtgsTransferThread extends Thread {

    StoredRecord request;

    TransferAmountForm callback;

    private final UiController controller;

    RtgsTransferThread(UiController controller) {
        this.controller = controller;
    }

    public void setRequest(StoredRecord request) {
        this.request = request;
    }

    public void setCallback(TransferAmountForm callback) {
        this.callback = callback;
    }

    public void run() {

        // Note and owner go through formatLogical; label, code and description are sent unchanged.
        final String message =
                MessageCreator.encodeSix(
                        request.getLabel(), request.getCode(),
                        TextFormatter.formatLogical(request.getNote()),
                        TextFormatter.formatLogical(request.getOwner()),

                        Settings.getPhoneNumber() != null ? Settings.getPhoneNumber() : EscapeUtil.nullLabel(),
                        request.getDescription()
                );

        final ResponseHolder response = UiController.sendRequest(controller, "ERR_TRANS_RTGS", message);
        if (response.getMessage() != null) {
            controller.showTransferError(response.getMessage(), callback);
        } else {
            UiController.showRtgsConfirmation(controller, (IbanTransfer) response.getDto(), request);
        }
    }

}
