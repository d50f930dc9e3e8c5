package unnamed;

/**
 * Enumerates all records of the popular deposits store, kept in sync with changes.
 */
public class RecordEnumeratorList extends PopularDao {
    private RecordEnumeratorList() {
        super();
        this.store = RecordStoreUtil.getPopularDepositsDb();
        // Null filter and comparator: all records in store order; true keeps it updated.
        this.enumerator = this.store.enumerateRecords(null, null, true);
        this.initialize();
    }

    public static RecordEnumeratorList create() {
        return new RecordEnumeratorList();
    }
}
