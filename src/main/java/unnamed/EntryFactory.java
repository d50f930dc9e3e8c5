/*
 * Declares abstract ways to create a field element from an Id, build an entity from two Ids and a
 * flag, parse an entity from bytes, or make an empty one.
 */
package unnamed;

public abstract class EntryFactory {

    FieldElement primaryEntry;
    FieldElement secondaryEntry;

    public abstract FieldElement createEntry(Id id);

    public abstract Entity createEntryPair(Id id, Id id1, boolean b);

    public abstract Entity parseEntry(byte[] bytes);

    public abstract Entity createEmptyEntry();

}
