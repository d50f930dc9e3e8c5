/*
 * accepts tests an entry; collect receives that entry together with an ObjectList collector.
 */
package unnamed;

public interface ItemHandler {
    boolean accepts(Object entry);

    void collect(Object entry, ObjectList collector);
}
