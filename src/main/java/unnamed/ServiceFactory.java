package unnamed;

/**
 * Makes the resolver behind SessionManager. No resolver is configured, so every request gives no
 * entry.
 */
public class ServiceFactory {

    /**
     * Each call returns a new resolver. Its resolve ignores the request and returns null every
     * time.
     */
    public static ChargeResolver createResolver() {
        return new ChargeResolver() {
            public LabelEntry resolve(ChargeRequest request) {
                return null;
            }
        };
    }
}
