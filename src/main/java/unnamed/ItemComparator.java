package unnamed;

/**
 * Orders fields by index, then by weight.
 */
public class ItemComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        Field field = (Field) obj;
        // A null second argument compares as equal; a null first argument throws.
        if (obj2 == null) {
            return 0;
        }
        Field field2 = (Field) obj2;
        if (field.getIndex() < field2.getIndex()) {
            return -1;
        }
        if (field.getIndex() > field2.getIndex()) {
            return 1;
        }
        if (field.getWeight() < field2.getWeight()) {
            return -1;
        }
        if (field.getWeight() > field2.getWeight()) {
            return 1;
        }
        return 0;
    }
}
