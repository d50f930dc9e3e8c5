/*
 * Loads the popular IBAN destinations. The private constructor opens the store from
 * RecordStoreUtil, enumerates every record without a filter or ordering, then calls
 * getPopularDestinations; create is the only way in.
 */
package unnamed;

import javax.microedition.rms.RecordStoreNotOpenException;

public class AccountService extends PopularDao {
    private AccountService() {
        recordStore = RecordStoreUtil.getPopularIbansDb();
        try {
            recordEnumeration = recordStore.enumerateRecords(null, null, true);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }
        getPopularDestinations();
    }

    public static AccountService create() {
        return new AccountService();
    }
}
