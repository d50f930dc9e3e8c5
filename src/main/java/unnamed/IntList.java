/*
 * Values go into an array that starts with 8 slots and doubles when full, so the ninth add copies
 * into 16.
 */
package unnamed;

/**
 * Growable list of ints.
 */
class IntList {
    private int[] values = new int[8];
    private int size;

    public void add(int value) {
        if (size == values.length) {
            int[] grown = new int[size * 2];
            System.arraycopy(values, 0, grown, 0, size);
            values = grown;
        }
        values[size++] = value;
    }

    public int get(int index) {
        // Only the upper bound is checked against size, because the array may be longer.
        if (index >= size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return values[index];
    }

    public int size() {
        return size;
    }
}
