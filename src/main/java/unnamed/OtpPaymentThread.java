package unnamed;

/**
 * Sends a full payment request. On an OTP error it reopens the confirm form with the same inputs
 * so the user can enter the code again.
 */
class OtpPaymentThread extends Thread {

    private final PaymentDetailDto depositStruct;
    private final TextInput[] dueInstances;
    private final Account selectedItem;
    private final String selectedInfo;
    private final String amountText;
    private final String description;
    private final String commissionText;
    private final PaymentPreviewDto nextEvent;
    private final UiController callback;

    OtpPaymentThread (UiController callback, 
            PaymentDetailDto depositStruct,
            TextInput[] dueInstances, 
            Account selectedItem, 
            String selectedInfo, 
            String amountText, 
            String description, 
            String commissionText, 
            PaymentPreviewDto nextEvent) {
        this.callback = callback;
        this.depositStruct = depositStruct;
        this.dueInstances = dueInstances;
        this.selectedItem = selectedItem;
        this.selectedInfo = selectedInfo;
        this.amountText = amountText;
        this.description = description;
        this.commissionText = commissionText;
        this.nextEvent = nextEvent;
    }

    public void run() {
        String request = MessageCreator.encodeFullRequest(
                depositStruct, dueInstances, selectedItem, selectedInfo,
                amountText, description, commissionText);
        ResponseHolder holder = UiController.sendRequest(callback, "ERR_PAYMENT", request);

        // A non-null message means failure. This branch then reads getDto() for the error code,
        // when a DTO came with the message; transport errors carry none.
        if (holder.getMessage() != null) {
            if (holder.getDto() != null && holder.getDto().getErrorCode().equals("otpException")) {
                // The confirm form is rebuilt and passed to the display first, so the error below
                // is shown over it.
                UiController.getDisplay(callback).setCurrent(new TransferConfirmForm(nextEvent,
                        depositStruct,
                        dueInstances,
                        selectedItem,
                        true
                ));
                // getCurrentScreen() is read after setCurrent, so the error returns to whatever screen
                // that event left current.
                callback.showErrorOnScreen(Localizer.get("ERR_COMMON.otpException"),
                        UiController.getDisplay(callback).getCurrentScreen());
            } else {
                callback.showError(holder.getMessage());
            }
        } else {
            // On success the DTO is cast to PaymentParametersDto2.
            UiController.showPaymentResult(callback, (PaymentParametersDto2) holder.getDto(), depositStruct.getTitle());
        }
    }

}
