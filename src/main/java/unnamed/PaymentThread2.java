/*
 * Submits a payment built from the receipt, its input fields and an optional card on a background
 * thread, then shows either the error or the payment result titled from the receipt.
 */
package unnamed;

class PaymentThread2 extends Thread {
    private final PaymentDetailDto receipt;
    private final TextInput[] items;
    private final Card listener;
    private final UiController callback;

    PaymentThread2(UiController lc, PaymentDetailDto receipt, TextInput[] items, Card listener) {
        this.callback = lc;
        this.receipt = receipt;
        this.items = items;
        this.listener = listener;
    }

    public void run() {
        String request = MessageCreator.encodeItemsWithDocument(receipt, items, listener);
        ResponseHolder holder = UiController.sendRequest(callback, "ERR_PAYMENT", request);

        if (holder.getMessage() != null) {
            callback.showError(holder.getMessage());
        } else {
            // The card, when present, is set active again only on success, before the result
            // screen is shown.
            if (listener != null) {
                listener.setActive(true);
            }
            UiController.showPaymentResult(callback, (PaymentParametersDto2) holder.getDto(), receipt.getTitle());
        }
    }

}
