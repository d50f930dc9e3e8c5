package unnamed;

/**
 * Shows a waiting message, hands the display to the session, then starts the card-check thread on
 * this request.
 */
class RefreshTask implements Callback {
    Card request;
    private final UiController navigator;

    public RefreshTask(UiController navigator, Card request) {
        this.navigator = navigator;
        this.request = request;
    }

    public void invoke() {
        Thread thread = new CardCheckThread(this);
        // The message is shown before the thread starts, so it is on screen before any result from
        // the thread.
        UiController.getDisplay(this.navigator).showMessage("", UiController.getSession(this.navigator).getValue());
        UiController.getSession(this.navigator).setDisplay(UiController.getDisplay(this.navigator));
        thread.start();
    }

    static UiController getNavigator(RefreshTask refresh) {
        return refresh.navigator;
    }
}
