/*
 * Works as a Callback that opens the bill payment form inside the controller's container, listing
 * the stored card numbers and deposit labels. It then starts a BillPaymentThread3 that is given
 * this loader. One constructor records a card and the other an account ID, each along with amount
 * and currency, and the field that is not given stays null.
 */
package unnamed;

class TransferRequestLoader implements Callback {
    Card cardData;
    String accountId;
    String amount;
    String currency;
    private final UiController controller;

    TransferRequestLoader(UiController uiController, Card _cardData, String string, String string2) {
        controller = uiController;
        cardData = null;
        accountId = null;
        amount = null;
        currency = null;
        cardData = _cardData;
        amount = string;
        currency = string2;
    }

    TransferRequestLoader(UiController uiController, String string, String string2, String string3) {
        controller = uiController;
        cardData = null;
        accountId = null;
        amount = null;
        currency = null;
        accountId = string;
        amount = string2;
        currency = string3;
    }

    public void invoke() {
        Thread _thread = new BillPaymentThread3(this);
        BillPaymentForm _ui = BillPaymentForm.create(UiController.getInstance(), CardStore.getInstance().getCardNumbers(), DepositStore.getInstance().getDepositLabels());
        UiController.getContainer(controller).initProgress("", _ui);
        UiController.getDisplay(controller).setCurrent(UiController.getContainer(controller));
        // The thread is started only after the container has been made the current display.
        _thread.start();
    }

    static UiController getController(TransferRequestLoader _this) {
        return _this.controller;
    }
}
