package unnamed;

/**
 * ISO codes of the currencies whose rates can be asked for.
 */
final class CurrencyList {

    /**
     * final fixes only the reference; entries can still be overwritten, so treat the array as
     * read-only.
     */
    static final String[] codes = {
            "IRR", "USD", "EUR", "GBP", "CHF", "JPY", "AED", "CAD", "AUD", "CNY", "TRY", "SEK", "NOK", "DKK",
            "KWD", "SAR", "QAR", "BHD", "OMR", "IQD", "INR", "RUB", "HKD", "SGD", "MYR", "KRW", "AFN", "AZN",
            "AMD", "GEL", "NZD", "ZAR"
    };

    private CurrencyList() {
    }
}
