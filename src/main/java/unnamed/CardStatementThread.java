package unnamed;

/**
 * Sends the statement request for the card of a PaymentTask and shows the result.
 */
class CardStatementThread extends Thread {

    private final PaymentTask task;

    CardStatementThread(PaymentTask task) {
        this.task = task;
    }

    public void run() {
        // The body was prepared in the task; it is sent as it stands.
        String message = MessageCreator.encodeBody(task.request);
        ResponseHolder response = UiController.sendRequest(PaymentTask.getController(task), "ERR_CARD", message);
        // On failure nothing is saved; only the message is shown.
        if (response.getMessage() != null) {
            PaymentTask.getController(task).showErrorMessage(response.getMessage());
        } else {
            PaymentTask.getController(task).saveCardStatements((CardStatementsDto) response.getDto());
        }
    }
}
