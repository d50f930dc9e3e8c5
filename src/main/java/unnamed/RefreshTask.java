/*
 * Callback that, when invoked, prepares the navigator's progress screen with the currently shown
 * screen, displays it, and then starts a CardCheckThread built from this task. The thread reaches
 * the request and the navigator through the request field and the static getNavigator accessor.
 */
package unnamed;

/**
 * Shows the progress screen, then starts the card-check thread on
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
        // The progress screen receives the currently displayed screen before it replaces it, and
        // the thread starts only once the progress screen is current.
        UiController.getProgressScreen(this.navigator).initProgress("", UiController.getDisplay(this.navigator).getCurrentScreen());
        UiController.getDisplay(this.navigator).setCurrent(UiController.getProgressScreen(this.navigator));
        thread.start();
    }

    static UiController getNavigator(RefreshTask refresh) {
        return refresh.navigator;
    }
}
