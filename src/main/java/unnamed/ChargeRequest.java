package unnamed;

/**
 * A charge lookup for one bank number, handed to a ChargeResolver. The timeouts are shared by
 * every request.
 */
public class ChargeRequest {
    /**
     * These are static: setting a timeout changes it for every request, including ones already
     * created.
     */
    static int connectTimeout;
    static int readTimeout;

    /**
     * A request is immutable; make a new one for another bank number.
     */
    final String bankNumber;

    public ChargeRequest(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public static void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public static void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }
}
