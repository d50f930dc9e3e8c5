package unnamed;

/**
 * Loads popular destinations from the popular IBAN record store on construction.
 */
public class AccountService extends PopularDao {
    private AccountService() {
        recordStore = RecordStoreUtil.getPopularIbansDb();
        recordEnumeration = recordStore.enumerateRecords(null, null, true);
        getPopularDestinations();
    }

    public static AccountService create() {
        return new AccountService();
    }
}
