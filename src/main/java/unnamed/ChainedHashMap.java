/*
 * Maps non-null keys to non-null values in an array of singly linked chains, indexed by the key's
 * hash. put, get and remove compute the bucket index the same way: by masking when the table
 * length is a power of two, and by remainder otherwise. put calls resize to rehash all nodes into
 * a larger table once the load percentage is exceeded. put and remove keep count in step, and
 * count sizes the arrays returned by keys and values.
 */
package unnamed;

/**
 * Hash map with separate chaining; keys and values are stored directly in the nodes.
 */
public class ChainedHashMap {

    /**
     * Chain heads. The array length is the modulus used for indexing.
     */
    Node[] buckets;

    /**
     * Decided once from the initial length. resize keeps it true by doubling, and keeps it false
     * by growing to 2n-1, which is odd and above 1, so it is never a power of two.
     */
    private final boolean powerOfTwo;

    /**
     * Fill percentage, count*100/length, above which put grows the table.
     */
    private final int loadPercent;

    /**
     * total count of entries.
     */
    int count;

    public ChainedHashMap() {
        this(16, 75);
    }

    public ChainedHashMap(int initialCapacity, int loadPercent) {
        if (initialCapacity<=0) {
            throw new IllegalArgumentException();
        }

        // The table length is scaled so that initialCapacity entries fit under the load limit. For
        // example, 16 at 75 gives 1600/75 = 21 buckets, which is not a power of two, so indexing
        // uses remainder. A loadPercent of 0 throws ArithmeticException here.
        int actualCapacity = (initialCapacity*100)/loadPercent;

        // check whether the capacity is a power of two.
        int capacity = 1;
        // Doubles to the smallest power of two not below actualCapacity. Equality means
        // actualCapacity is itself a power of two: for example, initialCapacity 12 at 75 gives 16,
        // so masking is used.
        while (actualCapacity > capacity) {
            capacity <<= 1;
        }
        powerOfTwo = (capacity==actualCapacity);
        buckets = new Node[actualCapacity];

        this.loadPercent = loadPercent;
    }

    public Object put(Object key, Object value) {
        if (key == null || value == null) {
            throw new IllegalArgumentException("HashMap cannot accept null key [" + key + "] or value [" + value + "].");
        }

        // The check runs before insertion and uses integer division. With 21 buckets at 75, count
        // 15 gives 71, but count 16 gives 76 and triggers a resize. Replacing an existing key can
        // also trigger it.
        if ((count * 100)/ buckets.length > loadPercent) {
            resize();
        }

        int keyHash = key.hashCode();
        int index;
        if (powerOfTwo) {
            // Clearing the sign bit keeps the index non-negative for negative hash codes. With a
            // power-of-two length, the mask gives the same result as the remainder.
            index = (keyHash & 0x7FFFFFFF) & (buckets.length-1);
        } else {
            index = (keyHash & 0x7FFFFFFF) % buckets.length;
        }

        // Walks the chain. An equal key has its value replaced and the old value returned.
        // Otherwise a new node is appended at the tail, count grows, and null is returned.
        Node n = buckets[index];
        if (n == null) {
            final Node theNode = new Node(keyHash, key, value);
            buckets[index] = theNode;
            count++;
        } else {
            Node prev = n;
            do {
                if (n.key.equals(key)) {
                    Object oldValue = n.value;
                    n.value = value;
                    return oldValue;
                }
                prev = n;
                n = n.next;
            } while (n !=null);

            prev.next = new Node(keyHash, key, value);
            count++;
        }
        return null;
    }

    public Object get(Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }

        // Same index rule as put. Because null values are rejected, a null result always means the
        // key is absent.
        int index;
        if (powerOfTwo) {
            index = (key.hashCode() & 0x7FFFFFFF) & (buckets.length-1);
        } else {
            index = (key.hashCode() & 0x7FFFFFFF) % buckets.length;
        }

        Node n = buckets[index];
        if (n == null) {
            return null;
        }

        do {
            if (n.key.equals(key)) {
                return n.value;
            }
            n = n.next;
        } while (n != null);

        return null;
    }

    public Object remove(Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }

        int index;
        if (powerOfTwo) {
            index = (key.hashCode() & 0x7FFFFFFF) & (buckets.length-1);
        } else {
            index = (key.hashCode() & 0x7FFFFFFF) % buckets.length;
        }
        
        Node n = buckets[index];
        if (n == null) {
            return null;
        }

        // prevNode stays null while the match is the chain head. In that case the bucket slot
        // itself moves to the next node.
        Node prevNode = null;
        do {
            if (n.key.equals(key)) {
                if (prevNode == null) {
                    buckets[index] = n.next;
                } else {
                    prevNode.next = n.next;
                }
                count--;
                return n.value;
            }
            prevNode = n;
            n = n.next;
        } while (n!=null);

        return null;
    }

    public int size() {
        return count;
    }

    public void clear() {
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = null;
        }
        count = 0;
    }

    public Object[] values() {
        return values(new Object[count]);
    }

    public Object[] values(Object[] result) {
        // Fills result in bucket order, then chain order. result must hold at least count slots,
        // or ArrayIndexOutOfBoundsException is thrown. keys uses the same traversal, so the i-th
        // key and i-th value pair up if the map is not changed between the two calls.
        int j = 0;
        for (int i = 0; i < buckets.length; i++) {
            Node n = buckets[i];
            while (n != null) {
                result[j] = n.value;
                j++;
                n = n.next;
            }
        }
        return result;
    }

    public Object[] keys() {
        return keys(new Object[count]);
    }

    public Object[] keys(Object[] result) {
        int j = 0;
        for (int i = 0; i < buckets.length; i++) {
            Node n = buckets[i];
            while (n != null) {
                result[j] = n.key;
                j++;
                n = n.next;
            }
        }
        return result;
    }

    public String toString() {
        // 23 characters per entry is only the starting buffer size; StringBuffer grows as needed.
        final StringBuffer sb = new StringBuffer(23*count);
        sb.append(super.toString());
        sb.append("{\n");

        Object[] values = values();
        for (int i=0 ; i<values.length ; i++) {
            sb.append(values[i]);
            sb.append('\n');
        }

        sb.append('}');

        return sb.toString();
    }

    private void resize() {
        int newCapacity;
        if (powerOfTwo) {
            newCapacity = buckets.length<<1;
        } else {
            // For example, 21 buckets become 41, which is still odd, so the remainder rule keeps
            // working.
            newCapacity = (buckets.length<<1)-1;
        }
        Node[] newBuckets = new Node[newCapacity];

        for (int i = 0; i < buckets.length; i++) {
            Node n = buckets[i];
            while (n != null) {
                int index;
                if (powerOfTwo) {
                    // Uses the stored hash, so keys' hashCode is not called again while rehashing.
                    index = (n.hash & 0x7FFFFFFF) & (newCapacity-1);
                } else {
                    index = (n.hash & 0x7FFFFFFF) % newCapacity;
                }

                Node newBucketsFirstNode = newBuckets[index];
                if (newBucketsFirstNode == null) {
                    newBuckets[index] = n;
                } else {
                    // Moved nodes are appended at the tail of the target chain, so nodes from the
                    // same old chain keep their relative order.
                    while (newBucketsFirstNode.next != null) {
                        newBucketsFirstNode = newBucketsFirstNode.next;
                    }
                    newBucketsFirstNode.next = n;
                }
                Node tempNode = n;
                n = n.next;

                // detach the moved node from its old chain.
                tempNode.next = null;
            }
        }

        buckets = newBuckets;
    }


}
