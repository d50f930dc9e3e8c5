/*
 * Loads account details on a background thread. The query is encoded into a request and sent
 * through UiController under the common error key. The reply goes either to an error screen or to
 * the account details view.
 */
package unnamed;

class AccountDetailThread extends Thread {
    private final String query;
    private final UiController uiController;

    AccountDetailThread(UiController uiController, String query) {
        this.uiController = uiController;
        this.query = query;
    }

    public void run() {
        String request = MessageCreator.encodeToken(this.query);
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_COMMON", request);
        // A non-null message means the request failed; the error screen's way back is the
        // controller's error command.
        if (response.getMessage() != null) {
            this.uiController.showErrorScreen(response.getMessage(), this.uiController.getErrorCommand());
        } else {
            this.uiController.showAccountDetails((BranchesDto) response.getDto());
        }
    }
}
