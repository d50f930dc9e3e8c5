package unnamed;

/**
 * Map from int keys to objects, over ChainedHashMap.
 */
class IntMap {
    private final ChainedHashMap map = new ChainedHashMap();

    public Object put(int key, Object value) {
        // Keys are boxed, so lookups match on Integer equality.
        return map.put(new Integer(key), value);
    }

    public Object get(int key) {
        return map.get(new Integer(key));
    }
}
