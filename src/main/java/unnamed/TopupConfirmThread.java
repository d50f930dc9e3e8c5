/*
 * Sends a top-up request built from a StatementTask's title, label and callback on a background
 * thread. On failure it logs the event and shows an error screen that leads back to a new
 * TopupForm, filled with the stored card numbers and all saved top-ups. On success the TopupDto is
 * handed to the task's app with the callback and title.
 */
package unnamed;

import java.util.Vector;

class TopupConfirmThread extends Thread {
    private final StatementTask task;

    TopupConfirmThread(StatementTask task) {
        this.task = task;
    }

    public void run() {
        String encodeTriple = MessageCreator.encodeDocumentText(this.task.title, this.task.label, this.task.callback);
        ResponseHolder response = UiController.sendRequest(StatementTask.getApp(this.task), "ERR_TOPUP", encodeTriple);
        if (response.getMessage() != null) {
            UiController.getLogger().info("error in response");
            String[] cardNumbers = CardStore.getInstance().getCardNumbers();
            Vector all = TopupDao.getInstance().getAll();
            // The form is rebuilt from current store data, so returning from the error shows fresh
            // card and top-up lists.
            StatementTask.getApp(this.task).showErrorScreen(response.getMessage(), TopupForm.create(UiController.getInstance(), cardNumbers, all, ""));
            return;
        }
        UiController.getLogger().info("receiveTopupConfirm");
        StatementTask.getApp(this.task).onResponse((TopupDto) response.getDto(), this.task.callback, this.task.title);
    }
}
