package unnamed;

/**
 * Gives the class of a serialized object from its type id.
 */
public interface ClassLookup {
    /**
     * The id is the short an object was written with, as a Dto2 type id.
     */
    Class getClassById(short id);
}
