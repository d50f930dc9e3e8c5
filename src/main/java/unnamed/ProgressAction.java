/*
 * Callback that starts a payment retry: invoke prepares the controller's progress screen with the
 * current screen, makes it current, then starts a PaymentRetryThread given this action. The action
 * carries the deposit item, the label and either a tag or a card listener; each constructor fills
 * one of tag or listener and leaves the other null.
 */
package unnamed;

public class ProgressAction implements Callback {

    DepositItem request;
    Card listener;
    String tag;
    String label;

    private final UiController callback;

    ProgressAction(UiController callback, DepositItem request, String label, String tag) {
        this.callback = callback;
        this.request = null;
        this.listener = null;
        this.tag = null;
        this.label = null;
        this.request = request;
        this.label = label;
        this.tag = tag;
    }

    ProgressAction(UiController callback, DepositItem request, String label, Card ml) {
        this.callback = callback;
        this.request = null;
        this.listener = null;
        this.tag = null;
        this.label = null;
        this.request = request;
        this.label = label;
        listener = ml;
    }

    public void invoke() {
        Thread t = new PaymentRetryThread(this);
        UiController.getProgressScreen(callback).initProgress(
                "",
                UiController.getCurrentScreen(callback)
        );
        UiController.getDisplay(callback).setCurrent(UiController.getProgressScreen(callback));
        t.start();
    }

    /**
     * Static accessor for the otherwise private controller.
     */
    static UiController getCallback(ProgressAction action) {
        return action.callback;
    }
}
