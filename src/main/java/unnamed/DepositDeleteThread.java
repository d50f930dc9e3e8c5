/*
 * Runs on its own thread and sends the deposit's key. On success it hands the returned balances to
 * the controller. On an error message it builds a detail screen filled with this deposit, so the
 * error shows over it.
 */
package unnamed;

/**
 * Fetches the balance of one deposit (the controller starts it from deleteDepositAsync).
 */
class DepositDeleteThread extends Thread {
    private final UiController controller;
    private final Account deposit;

    DepositDeleteThread(UiController controller, Account deposit) {
        this.controller = controller;
        this.deposit = deposit;
    }

    public void run() {
        String request = MessageCreator.encodeSimple(deposit.getKey());
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", request);
        if (response.getMessage() != null) {
            DepositDetailScreen detail = DepositDetailScreen.create(controller);
            detail.populate(deposit);
            controller.showErrorWith(response.getMessage(), detail);
        } else {
            controller.saveDepositBalances((DepositBalancesDto) response.getDto());
        }
    }
}
