/*
 * Runs one bill payment request on its own thread: it encodes the request's card data, amount,
 * currency and account, sends it, then reports to the request's controller either the error
 * message or the paid dto.
 */
package unnamed;

class BillPaymentThread3 extends Thread {
    private final TransferRequestLoader paymentRequest;

    BillPaymentThread3(TransferRequestLoader request) {
        super();
        this.paymentRequest = request;
    }

    public void run() {
        String tempData = MessageCreator.encodeDocumentWithFallback(this.paymentRequest.cardData, this.paymentRequest.amount, this.paymentRequest.currency, this.paymentRequest.accountId);
        ResponseHolder response = UiController.sendRequest(TransferRequestLoader.getController(this.paymentRequest), "ERR_BILL_PAYMENT", tempData);

        // A non-null message means the request failed; the dto is not read then.
        if (response.getMessage() != null) {
            TransferRequestLoader.getController(this.paymentRequest).showError(response.getMessage());
        } else {
            // A set card picks the card result path; otherwise the dto is read as a deposit
            // bill payment.
            if (this.paymentRequest.cardData != null) {
                TransferRequestLoader.getController(this.paymentRequest).onBillPaid((CardBillPaymentDto) response.getDto(), this.paymentRequest.cardData);
            } else {
                TransferRequestLoader.getController(this.paymentRequest).onBillPaid((DepositBillPaymentDto) response.getDto(), this.paymentRequest.accountId, false);
            }
        }
    }
}
