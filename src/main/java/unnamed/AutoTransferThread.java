/*
 * Sends the confirmation of a previewed automatic transfer on its own thread. On success, the
 * returned DepositTransferDto2 is saved together with the stored transfer. An OTP error rebuilds
 * the confirm form from the kept preview and part fields, and any other error shows the transfer
 * view for the stored record.
 */
package unnamed;

/**
 * Confirms a previewed automatic transfer.
 */
class AutoTransferThread extends Thread {
    private final UiController controller;
    private final String requestId;
    private final String secondPassword;
    private final String otp;
    private final String confirmPassword;
    private final String ticket;
    /**
     * The preview, the stored transfer and the three part fields are not sent; they are kept only
     * to rebuild a screen after a failed request.
     */
    private final DepositTransferDto2 preview;
    private final StoredRecord transfer;
    private final String partAmount;
    private final String partTitle;
    private final String partLabelKey;

    AutoTransferThread(UiController controller, String requestId, String secondPassword, String otp,
                       String confirmPassword, String ticket, DepositTransferDto2 preview, StoredRecord transfer,
                       String partAmount, String partTitle, String partLabelKey) {
        this.controller = controller;
        this.requestId = requestId;
        this.secondPassword = secondPassword;
        this.otp = otp;
        this.confirmPassword = confirmPassword;
        this.ticket = ticket;
        this.preview = preview;
        this.transfer = transfer;
        this.partAmount = partAmount;
        this.partTitle = partTitle;
        this.partLabelKey = partLabelKey;
    }

    public void run() {
        String message = MessageCreator.encodeFive(requestId, secondPassword, otp, confirmPassword, ticket);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", message);
        if (response.getMessage() != null) {
            // A failure can still carry a dto, so its error code is checked here. A null dto falls
            // through to the generic error.
            if (response.getDto() != null && "otpException".equals(response.getDto().getErrorCode())) {
                // The confirm form is shown again, now also asking for the confirm password.
                controller.showErrorWith(Localizer.get("ERR_COMMON.otpException"),
                        new TransferConfirmForm(preview, transfer, partAmount, partTitle, partLabelKey, true));
                // Without this return, the generic error view would replace the confirm form that
                // was just shown.
                return;
            }
            controller.showErrorWith(response.getMessage(),
                    TransferController.getInstance(controller).createTransferView(transfer));
        } else {
            controller.saveAutoTransfer((DepositTransferDto2) response.getDto(), transfer);
        }
    }
}
