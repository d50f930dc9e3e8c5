package unnamed;

/**
 * Entry of a hash chain; key and hash are fixed, the value can be replaced.
 */
final class Node {
    /**
     * The key of the map entry.
     */
    public final Object key;

    /**
     * The hash code of the key of the map entry.
     */
    public final int hash;

    /**
     * The value mapped to the key.
     */
    public Object value;

    /**
     * The next node.
     */
    public Node next;


    /**
     * Creates a new map entry.
     *
     * @param hash  the hash code of the key
     * @param key   the key
     * @param value the value
     */
    public Node(final int hash, final Object key, final Object value) {
        this.hash = hash;
        this.key = key;
        this.value = value;
    }

}
