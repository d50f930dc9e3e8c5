/*
 * Fetches the IBAN of one deposit number on a background thread. A failure shows an error screen
 * that leads back through the IBAN back command. Success shows the IBAN along with the deposit
 * number it was requested for.
 */
package unnamed;

class IbanFetchThread extends Thread {

    private final String depositNumber;
    private final UiController uiController;

    IbanFetchThread(UiController uiController, String depositNumber) {
        this.uiController = uiController;
        this.depositNumber = depositNumber;
    }

    public void run() {
        String request = MessageCreator.encodeCheck(this.depositNumber);
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_GET_IBAN", request);
        if (response.getMessage() != null) {
            this.uiController.showErrorScreen(response.getMessage(), this.uiController.getIbanBackCommand());
        } else {
            this.uiController.showIban((IbanDto) response.getDto(), this.depositNumber);
        }
    }
}
