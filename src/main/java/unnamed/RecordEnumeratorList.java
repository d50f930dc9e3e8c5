/*
 * Opens the popular deposits record store, enumerates all its records unfiltered, unsorted and
 * kept updated, then loads them through getPopularDestinations; instances come only from create.
 */
package unnamed;

import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordEnumeratorList extends PopularDao {
    private RecordEnumeratorList() {
        super();
        this.recordStore = RecordStoreUtil.getPopularDepositsDb();
        try {
            this.recordEnumeration = this.recordStore.enumerateRecords(null, null, true);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }
        this.getPopularDestinations();
    }

    public static RecordEnumeratorList create() {
        return new RecordEnumeratorList();
    }
}
