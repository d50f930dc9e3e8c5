/*
 * On its own thread, encodes the task's request, sends it with the error key ERR_CARD, then shows
 * either the response's error message or its card balance.
 */
package unnamed;

/**
 * Sends the card request of a refresh task and shows the result.
 */
class CardCheckThread extends Thread {

    private final RefreshTask task;

    CardCheckThread(final RefreshTask task) {
        this.task = task;
    }

    public void run() {

        final String message = MessageCreator.encodeRecord(task.request);

        final ResponseHolder response = UiController.sendRequest(RefreshTask.getNavigator(task), "ERR_CARD", message);

        // A non-null message marks a failed request; otherwise the DTO is cast to a card balance.
        if (response.getMessage() != null) {
            RefreshTask.getNavigator(task).showError(response.getMessage());
        } else {
            RefreshTask.getNavigator(task).showCardBalance((CardBalanceDto) response.getDto());

        }
    }

}
