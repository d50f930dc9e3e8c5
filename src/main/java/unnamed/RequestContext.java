package unnamed;

public class RequestContext extends Params {
    private Storage session;

    /**
     * Params receives the random source and the bit length of the order, so session must be
     * non-null.
     */
    public RequestContext(Storage session, PluggableRandom random) {
        super(random, session.latestId().bitLength());
        this.session = session;
    }

    public Storage getSession() {
        return session;
    }
}
