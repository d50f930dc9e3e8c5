package unnamed;

class CardScreen implements Callback {
    Card cardData;
    private final UiController controller;

    public CardScreen(UiController uiController, Card _cardData) {
        controller = uiController;
        cardData = _cardData;
    }

    /**
     * The detail screen is made current before the background thread starts, so the thread runs
     * only once the card screen is on display.
     */
    public void invoke() {
        Thread _thread = new CardErrorThread(this);
        CardDetailScreen _ui = CardDetailScreen.create(UiController.getInstance(), cardData);
        UiController.getContainer(controller).setContent("", _ui);
        UiController.getDisplay(controller).setCurrent(UiController.getContainer(controller));
        _thread.start();
    }

    static UiController getController(CardScreen _this) {
        return _this.controller;
    }
}
