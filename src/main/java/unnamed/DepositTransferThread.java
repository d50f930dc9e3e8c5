package unnamed;

/**
 * Confirms a previewed deposit or IBAN transfer. setRequest, setParameters and setCallback must be
 * called before start; setDepositTransfer is given the preview of a deposit transfer and left null
 * for an IBAN transfer.
 */
class DepositTransferThread extends Thread {
    private final UiController controller;
    private StoredRecord request;
    private TransferAmountForm callback;
    private DepositTransferDto2 depositTransfer;
    private String requestId;
    private String secondPassword;
    private String otp;
    private String confirmPassword;
    private String ticket;

    DepositTransferThread(UiController controller) {
        this.controller = controller;
    }

    public void setRequest(StoredRecord request) {
        this.request = request;
    }

    public void setParameters(String requestId, String secondPassword, String otp, String confirmPassword,
                              String ticket) {
        this.requestId = requestId;
        this.secondPassword = secondPassword;
        this.otp = otp;
        this.confirmPassword = confirmPassword;
        this.ticket = ticket;
    }

    public void setCallback(TransferAmountForm callback) {
        this.callback = callback;
    }

    public void setDepositTransfer(DepositTransferDto2 depositTransfer) {
        this.depositTransfer = depositTransfer;
    }

    public void run() {
        // The five values are encoded in the order setParameters received them.
        String message = MessageCreator.encodeFive(requestId, secondPassword, otp, confirmPassword, ticket);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", message);
        // A non-null message means the request failed.
        if (response.getMessage() != null) {
            // The one-time-password retry applies only to deposit transfers. An IBAN transfer with
            // the same error code gets the generic error below.
            if (depositTransfer != null && response.getDto() != null
                    && "otpException".equals(response.getDto().getErrorCode())) {
                // The confirm form is shown again, now also asking for the confirm password.
                controller.showErrorWith(Localizer.get("ERR_COMMON.otpException"),
                        new TransferConfirmForm(depositTransfer, request, true));
                return;
            }
            // After the error, the user goes back to the amount form given through setCallback.
            controller.showErrorWith(response.getMessage(), callback);
        } else if (depositTransfer != null) {
            // On success the reply is cast by transfer kind; a reply of the other type throws
            // ClassCastException.
            controller.saveDepositTransfer((DepositTransferDto2) response.getDto(), request);
        } else {
            controller.saveIbanTransfer((IbanTransfer) response.getDto(), request);
        }
    }
}
