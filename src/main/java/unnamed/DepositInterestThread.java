/*
 * Loads interest details for one deposit on a background thread. The fromConfirm flag picks where
 * an error screen leads back to, and it is passed on with the deposit number when the interests
 * are shown.
 */
package unnamed;

class DepositInterestThread extends Thread {

    private final String depositNumber;
    private final boolean fromConfirm;
    private final UiController uiController;

    DepositInterestThread(UiController uiController, String depositNumber, boolean fromConfirm) {
        this.uiController = uiController;
        this.depositNumber = depositNumber;
        this.fromConfirm = fromConfirm;
    }

    public void run() {
        String request = MessageCreator.encodeStatus(this.depositNumber);
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_DEPOSIT_INTEREST", request);
        if (response.getMessage() != null) {
            // When the call came from the confirm screen, the error returns there. Otherwise the
            // error returns to a new DepositInterestScreen created with "AL".
            if (this.fromConfirm) {
                this.uiController.showErrorScreen(response.getMessage(), this.uiController.getConfirmScreen());
            } else {
                this.uiController.showErrorScreen(response.getMessage(), DepositInterestScreen.create(UiController.getInstance(), "AL"));
            }
        } else {
            this.uiController.showDepositInterests((DepositWithGroupInterestsDto) response.getDto(), this.depositNumber, this.fromConfirm);
        }
    }
}
