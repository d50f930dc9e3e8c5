package unnamed;

/**
 * This class implements a hashtable. Key object can be any object. Lookups
 * compare keys by identity. Thus, two keys are equal iff they are the same object.
 * 
 * This has two methods that return arrays (either keys or values). There is
 * a method that takes an array as a parameter - this enables GC optimization.
 * 
 * there is IdentityHashtable() and IdentityHashtable(int, int). The second
 * constructor also accepts a load factor.
 */
public final class IdentityHashtable {

    /**
     * The internal buckets
     */
    Node table[];

    /**
     * number of mappings
     */
    int count;
  
    private final int loadFactor;

    private final boolean powerOfTwo;

    public IdentityHashtable() {
        this(16, 75);
    }

    /**
     * Construct a new, empty IdentityHashtable with a capacity of
     * @param initialCapacity, and loadFactor @param loadFactor
     */
    public IdentityHashtable(int initialCapacity, int loadFactor) {
        // The bucket count is capacity scaled by the load factor given as a percentage: 16 and 75
        // give 1600 / 75 = 21 buckets.
        int actual = (initialCapacity * 100) / loadFactor;
        int p2 = 1;
        // p2 ends at the smallest power of two not below actual; for 21 it stops at 32.
        while (actual > p2) {
            p2 <<= 1;
        }
        // Masking is used only when the bucket count is itself a power of two; otherwise the
        // slower modulo is used.
        powerOfTwo = p2 == actual;
        table = new Node[actual];
        this.loadFactor = loadFactor;
    }

    /**
     * Return the object that is mapped to @param key. Return null if no such
     * object exists (or the key is mapped to null).
     */
    public Object get(Object key) {
        // Null keys are rejected; the hash taken below needs a non-null key.
        if (key == null)
            throw new IllegalArgumentException();
        int index;
        if (powerOfTwo) {
            // Clearing the sign bit keeps the index non-negative for negative hash codes.
            index = (key.hashCode() & 0x7fffffff) & (table.length - 1);
        } else {
            index = (key.hashCode() & 0x7fffffff) % table.length;
        }
        Node e = table[index];

        if (e == null) {
            // no such key
            return null;
        }

        do {
            if (e.key == key) {
                // key found
                return e.value;
            } else {
                e = e.next;
            }
        } while (e != null);

        // not found
        return null;
    }

    /**
     * Return the number of mappings in this hashtable
     */
    public int size() {
        return count;
    }

    /**
     * Return a new array with the mapped values of all entries
     */
    public Object[] values() {
        return values(new Object[count]);
    }

    /**
     * Copy the mapped values of all entries into @param values and return it
     */
    public Object[] values(Object[] values) {
        // The array passed in must hold at least count elements.
        int j = 0;
        for (int i = 0; i < table.length; ++i) {
            Node e = table[i];
            while (e != null) {
                values[j] = e.value;
                ++j;
                e = e.next;
            }
        }

        return values;
    }

    /**
     * Copy the keys of all entries into @param keys and return it
     */
    public Object[] keys(Object[] keys) {
        int j = 0;
        for (int i = 0; i < table.length; ++i) {
            Node e = table[i];
            while (e != null) {
                keys[j] = e.key;
                ++j;
                e = e.next;
            }
        }

        return keys;
    }

        public String toString() {
        StringBuffer result = new StringBuffer(count * 23);
        result.append(super.toString()).append("{\n");
        Object[] values = values();
        for (int i = 0; i < values.length; i++) {
            result.append(values[i]);
            result.append('\n');
        }
        result.append('}');
        return result.toString();
    }
}
