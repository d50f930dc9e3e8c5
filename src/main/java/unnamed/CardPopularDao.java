/*
 * Same loading path as for popular IBANs, but over the popular cards store: the constructor opens
 * it, enumerates all records, and loads the destinations.
 */
package unnamed;

import javax.microedition.rms.RecordStoreNotOpenException;

public class CardPopularDao extends PopularDao {
    private CardPopularDao() {
        recordStore = RecordStoreUtil.getPopularCardsDb();
        try {
            recordEnumeration = recordStore.enumerateRecords(null, null, true);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }
        getPopularDestinations();
    }

    public static CardPopularDao create() {
        return new CardPopularDao();
    }
}
