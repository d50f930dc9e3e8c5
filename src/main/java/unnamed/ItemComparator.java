/*
 * Comparator for Field objects that orders them by row, and by column when rows are equal.
 */
package unnamed;

/**
 * Orders fields by row, then by column.
 */
public class ItemComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        Field field = (Field) obj;
        // A null second argument compares as equal, while the first argument must be non-null
        // because its row is read.
        if (obj2 == null) {
            return 0;
        }
        Field field2 = (Field) obj2;
        if (field.getRow() < field2.getRow()) {
            return -1;
        }
        if (field.getRow() > field2.getRow()) {
            return 1;
        }
        // Reached only when rows are equal. For example, row 2 column 5 against row 2 column 3
        // returns 1.
        if (field.getColumn() < field2.getColumn()) {
            return -1;
        }
        if (field.getColumn() > field2.getColumn()) {
            return 1;
        }
        return 0;
    }
}
