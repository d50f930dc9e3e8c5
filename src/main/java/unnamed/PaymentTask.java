package unnamed;

/**
 * Holds the card to send and shows the progress screen while a PaymentThread runs.
 */
class PaymentTask implements Callback {
  
    /**
     * Card to send as a request
     */
    Card request;

    /**
     *  UI Controller
     */
    private final UiController controller;

    /**
     * Construct new PaymentTask
     *
     * @param controller    UI Controller
     * @param request       Card to send as a request
     */
    public PaymentTask(UiController controller, Card request) {
        this.controller = controller;
        this.request = request;
    }

    public void invoke(){
        Thread thread = new CardStatementThread(this);
        // The progress screen keeps the current screen so cancel can return to it; it must be set
        // up before being displayed and before the thread starts.
        UiController.getProgressScreen(controller).initProgress("", UiController.getDisplay(controller).getCurrentScreen());
        UiController.getDisplay(controller).setCurrent(UiController.getProgressScreen(controller));
        thread.start();
    }

    /**
     * Static accessor so the thread can reach the controller of a task.
     */
    static UiController getController(PaymentTask task) {
        return task.controller;
    }

}
