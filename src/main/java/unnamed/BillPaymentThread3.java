package unnamed;

/**
 * Sends one bill payment request off the UI thread and reports the outcome to the request's
 * handler.
 */
class BillPaymentThread3 extends Thread {
    private final PaymentRequest paymentRequest;

    BillPaymentThread3(PaymentRequest request) {
        super();
        this.paymentRequest = request;
    }

    public void run() {
        String tempData = MessageCreator.encodeDocumentWithFallback(this.paymentRequest.description, this.paymentRequest.billId, this.paymentRequest.reference, this.paymentRequest.cardNumber);
        ResponseHolder response = UiController.sendRequest(PaymentRequest.getHandler(this.paymentRequest), "ERR_BILL_PAYMENT", tempData);

        // A message in the response means failure; the returned dto is not used then.
        if (response.getMessage() != null) {
            PaymentRequest.getHandler(this.paymentRequest).showError(response.getMessage());
        } else {
            // A set description picks the card result path; otherwise the dto is read as a deposit
            // bill payment.
            if (this.paymentRequest.description != null) {
                PaymentRequest.getHandler(this.paymentRequest).onBillPaid((CardBillPaymentDto) response.getDto(), this.paymentRequest.description);
            } else {
                PaymentRequest.getHandler(this.paymentRequest).onBillPaid((DepositBillPaymentDto) response.getDto(), this.paymentRequest.cardNumber, false);
            }
        }
    }
}
