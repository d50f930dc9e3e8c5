package unnamed;

public class RequestContext extends Params {
    private Storage session;

    /**
     * Params receives the random source and the session's last message, so session must be
     * non-null.
     */
    public RequestContext(Storage session, PluggableRandom random) {
        super(random, session.getSession().getLastMessage());
        this.session = session;
    }

    public Storage getSession() {
        return session;
    }
}
