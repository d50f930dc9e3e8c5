/*
 * Background thread that encodes the owning card screen's card data and sends it as an "ERR_CARD"
 * request through the screen's navigator. It shows the returned message as an error, or, when
 * there is no message, the returned card list.
 */
package unnamed;

class CardErrorThread extends Thread {
    private final CardScreen owner;

    CardErrorThread(CardScreen owner) {
        this.owner = owner;
    }

    public void run() {
        String cardNumber = MessageCreator.encodeDocument(this.owner.cardData);
        ResponseHolder response = UiController.sendRequest(CardScreen.getNavigator(this.owner), "ERR_CARD", cardNumber);
        if (response.getMessage() != null) {
            CardScreen.getNavigator(this.owner).showError(response.getMessage());
        }
        else {
            CardScreen.getNavigator(this.owner).showCardList((Dto) response.getDto(), this.owner.cardData);
        }
    }
}
