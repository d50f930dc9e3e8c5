/*
 * Picks random ids for a session. init takes the random source and the session store from a
 * request context. nextId draws an id below the store's latest id and pairs it with the store
 * index multiplied by that id.
 */
package unnamed;

public class RandomIdProvider implements StatusCodes {
    Storage store;
    PluggableRandom context;

    public void init(Params params) {
        // params must be a RequestContext, or the cast throws.
        RequestContext ctx = (RequestContext) params;
        this.context = ctx.getRandom();
        this.store = ctx.getSession();
    }

    public AccountPair nextId() {
        Id id;
        Id maxId = this.store.latestId();
        int val = maxId.bitLength();
        // draw random values until one is non-zero and below the maximum
        do {
            id = new Id(val, this.context);
        } while (id.equals(StatusCodes.CODE_0) || id.compareTo(maxId) >= 0);
        Entity cur = this.store.getIndex().multiply(id);
        return new AccountPair(new EntityWrapper(cur, this.store), new IdEntry(id, this.store));
    }
}
