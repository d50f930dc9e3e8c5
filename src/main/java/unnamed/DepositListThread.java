/*
 * Lists deposits matching a set of filters on a background thread; a currency rate can be given as
 * well. On failure, the filters and the currency rate decide which screen the error leads back to.
 * On success the result is shown along with the same rate.
 */
package unnamed;

class DepositListThread extends Thread {

    private final String[] filters;
    private final CurrencyRateDto2 currencyRate;
    private final UiController uiController;

    DepositListThread(UiController uiController, String[] filters, CurrencyRateDto2 currencyRate) {
        this.uiController = uiController;
        this.filters = filters;
        this.currencyRate = currencyRate;
    }

    public void run() {
        String request = MessageCreator.encodeArray(this.filters);
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_COMMON", request);
        if (response.getMessage() != null) {
            // With no rate, filters must have at least one element, since filters[0] is read. For
            // example, {"ALL"} and {"X","Y"} go back to the filtered deposit command, and {"X"}
            // goes back to the plain deposit list.
            if (this.currencyRate == null) {
                if (this.filters[0].equals("ALL") || this.filters.length > 1) {
                    this.uiController.showErrorScreen(response.getMessage(), this.uiController.getFilteredDepositCommand());
                } else {
                    this.uiController.showErrorScreen(response.getMessage(), this.uiController.getDepositListCommand());
                }
            } else {
                this.uiController.showErrorScreen(response.getMessage(), this.uiController.getFilteredDepositScreen(this.currencyRate));
            }
        } else {
            this.uiController.showDepositListResult((CurrencyRatesDto) response.getDto(), this.currencyRate);
        }
    }
}
