/*
 * Requests a deposit statement on a background thread, keyed by the account's getKey value. A
 * failure shows only an error message, without a return screen; success shows the statement DTO.
 */
package unnamed;

class DepositStatementThread extends Thread {

    private final Account deposit;
    private final UiController uiController;

    DepositStatementThread(UiController uiController, Account deposit) {
        this.uiController = uiController;
        this.deposit = deposit;
    }

    public void run() {
        String request = MessageCreator.encodeSignature(this.deposit.getKey());
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_DEPOSIT_STATEMENT", request);
        if (response.getMessage() != null) {
            this.uiController.showErrorMessage(response.getMessage());
        } else {
            this.uiController.showStatement((DepositStatementsDto) response.getDto());
        }
    }
}
