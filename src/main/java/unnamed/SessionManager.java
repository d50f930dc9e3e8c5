/*
 * Lazily created singleton that turns a bank number into a ChargeRequest and resolves it through a
 * resolver from ServiceFactory. Static one-time initialisation sets the ChargeRequest connect and
 * read timeouts and a timeout period. getInstance applies the defaults if nothing initialised
 * first, so custom values must be set through initialize before the first getInstance call.
 */
package unnamed;

public class SessionManager {
    private static SessionManager instance;
    private ChargeResolver service;
    private static boolean initialized = false;
    private static long timeout;

    private SessionManager() {
    }

    public LabelEntry createRequest(String bankNumber) {
        ChargeRequest request = new ChargeRequest(bankNumber);
        // Relies on service having been set, which getInstance does when it creates the instance.
        return this.service.resolve(request);
    }

    public static void initialize() {
        // The default period is 600000 ms, which is ten minutes.
        SessionManager.initialize(600000L);
    }

    public static void initialize(long timeoutPeriod) {
        SessionManager.doInitialize(2, 1, timeoutPeriod);
    }

    /**
     * A second call throws a plain Exception, which sneakyThrow passes out unchanged and
     * undeclared, so callers cannot rely on catching only RuntimeException here.
     */
    private static void doInitialize(int connectTimeout, int readTimeout, long timeoutPeriod) {
        try {
            if (initialized) {
                throw new Exception("initialize was called ago");
            }
            ChargeRequest.setConnectTimeout(connectTimeout);
            ChargeRequest.setReadTimeout(readTimeout);
            timeout = timeoutPeriod;
            initialized = true;
        }
        catch (Throwable th) {
            throw SessionManager.<RuntimeException>sneakyThrow(th);
        }
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            // Initialising with the defaults here means a later explicit initialize call fails,
            // because initialized is already true.
            if (!initialized) {
                SessionManager.initialize();
            }
            instance = new SessionManager();
            instance.service = ServiceFactory.createResolver();
        }
        return instance;
    }

    public static long getTimeout() {
        return timeout;
    }

    // Rethrows the throwable as is, without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
