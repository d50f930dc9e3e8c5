package unnamed;

/**
 * Holds a service payment, paid by card or from a deposit, until invoke shows the progress screen
 * and starts the preview request (PaymentThread).
 */
class PaymentRequest implements Callback {
    private final UiController controller;
    private final PaymentDetailDto service;
    private final TextInput[] fields;
    private final Card card;
    private final Account deposit;

    /**
     * Each constructor leaves one of card and deposit null, and the getters tell a card payment
     * from a deposit payment by that.
     */
    PaymentRequest(UiController controller, PaymentDetailDto service, TextInput[] fields, Card card) {
        this.controller = controller;
        this.service = service;
        this.fields = fields;
        this.card = card;
        this.deposit = null;
    }

    PaymentRequest(UiController controller, PaymentDetailDto service, TextInput[] fields, Account deposit) {
        this.controller = controller;
        this.service = service;
        this.fields = fields;
        this.card = null;
        this.deposit = deposit;
    }

    public void invoke() {
        Thread thread = new PaymentThread(this);
        // The progress screen is set up and made current before the thread starts, so the thread
        // never runs while the earlier screen is still showing.
        UiController.getProgressScreen(controller).initProgress("", UiController.getDisplay(controller).getCurrentScreen());
        UiController.getDisplay(controller).setCurrent(UiController.getProgressScreen(controller));
        thread.start();
    }

    static UiController getController(PaymentRequest request) {
        return request.controller;
    }

    static PaymentDetailDto getServiceCode(PaymentRequest request) {
        return request.service;
    }

    static TextInput[] getPayload(PaymentRequest request) {
        return request.fields;
    }

    /**
     * The card paid with, or null for a payment from a deposit.
     */
    static Card getSourceAccount(PaymentRequest request) {
        return request.card;
    }

    /**
     * The deposit paid from, or null for a card payment.
     */
    static Account getDestination(PaymentRequest request) {
        return request.deposit;
    }
}
