/*
 * Pays a bill from a source deposit on a background thread. Five values are encoded into one
 * request: bill id, payment id, source number, amount and password. When the one-time password
 * fails, the confirm form is reopened with the same payment and title. Other failures show a plain
 * error message. On success the response DTO is turned into a display model and shown with the
 * title.
 */
package unnamed;

class BillPaymentThread2 extends Thread {

    private final String billId;
    private final String paymentId;
    private final String sourceNumber;
    private final String amount;
    private final String password;
    private final DepositBillPaymentDto payment;
    private final String title;
    private final UiController uiController;

    BillPaymentThread2(UiController uiController, String billId, String paymentId, String sourceNumber, String amount, String password, DepositBillPaymentDto payment, String title) {
        this.uiController = uiController;
        this.billId = billId;
        this.paymentId = paymentId;
        this.sourceNumber = sourceNumber;
        this.amount = amount;
        this.password = password;
        this.payment = payment;
        this.title = title;
    }

    public void run() {
        String request = MessageCreator.encodeFive(this.billId, this.paymentId, this.sourceNumber, this.amount, this.password);
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_BILL_PAYMENT", request);
        if (response.getMessage() != null) {
            // On failure the DTO, when there is one, is read for its code; transport errors carry
            // none.
            if (response.getDto() != null && response.getDto().getErrorCode().equals("otpException")) {
                // Reopen the confirm form so the one-time password can be entered again
                UiController.getDisplay(this.uiController).setCurrent((ResultListener) new TransferConfirmForm(this.payment, this.title, true));
                // This reads the current screen after setCurrent, so the error screen leads back
                // to the freshly opened confirm form and not to whatever was showing before.
                this.uiController.showErrorScreen(Localizer.getText("ERR_COMMON.otpException"), UiController.getDisplay(this.uiController).getCurrentScreen());
                return;
            }
            this.uiController.showErrorMessage(response.getMessage());
            return;
        }
        // The DTO is cast to DepositBillPaymentDto, so a successful reply must carry that type.
        this.uiController.showPaymentResult(AmountFormatter.toDisplayModel((DepositBillPaymentDto) response.getDto()), this.title);
    }
}
