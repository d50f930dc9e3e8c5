/*
 * Works as a Callback that builds a CardInfoScreen for the stored card and shows it inside the
 * controller's container as progress content. It then starts a CardErrorThread that is given this
 * callback, only after the display has been switched. getNavigator exposes the controller.
 */
package unnamed;

class CardScreen implements Callback {
    Card cardData;
    private final UiController controller;

    public CardScreen(UiController uiController, Card _cardData) {
        controller = uiController;
        cardData = _cardData;
    }

    public void invoke() {
        Thread _thread = new CardErrorThread(this);
        CardInfoScreen _ui = CardInfoScreen.create(UiController.getInstance(), cardData);
        UiController.getContainer(controller).initProgress("", _ui);
        UiController.getDisplay(controller).setCurrent(UiController.getContainer(controller));
        _thread.start();
    }

    static UiController getNavigator(CardScreen _this) {
        return _this.controller;
    }
}
