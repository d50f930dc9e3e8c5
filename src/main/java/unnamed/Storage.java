package unnamed;

/**
 * The key-agreement domain parameters: the curve, its base point and the base point's order.
 */
public class Storage {
    private EntryFactory curve;
    private Entity base;
    private Id order;

    /**
     * The three references are stored as given, with no check for null.
     */
    public Storage(EntryFactory curve, Entity base, Id order) {
        this.curve = curve;
        this.base = base;
        this.order = order;
    }

    // The base point
    public Entity getIndex() {
        return base;
    }

    // The order of the base point
    public Id latestId() {
        return order;
    }
}
