package unnamed;

/**
 * A single node in a hash chain; nodes with the same bucket are linked through next.
 */
final class ChainNode {
	/**
	 * The hash of the key of this entry.
	 */
	public final int hash;

	/**
	 * The value associated with the key for this entry.
	 */
	public Object value;

	/**
	 * The next entry in the chain.
	 */
	public ChainNode next;

	/**
	 * Creates a new entry with the specified hash and value.
	 *
	 * @param hash  the hash
	 * @param value the value
	 */
	public ChainNode(int hash, Object value) {
		this.hash = hash;
		this.value = value;
	}
}
