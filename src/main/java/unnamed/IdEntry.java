package unnamed;

/**
 * A private key: the secret id with its domain parameters.
 */
public class IdEntry extends ItemHolder {
    Id id;

    public IdEntry(Id id, Storage storage) {
        super(true, storage);
        // id is package-visible and not final, so it can be replaced after construction.
        this.id = id;
    }

    public Id getId() {
        return id;
    }
}
