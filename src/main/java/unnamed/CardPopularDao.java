package unnamed;

/**
 * Loads popular destinations from the popular cards record store on construction.
 */
public class CardPopularDao extends PopularDao {
    private CardPopularDao() {
        recordStore = RecordStoreUtil.getPopularCardsDb();
        recordEnumeration = recordStore.enumerateRecords(null, null, true);
        getPopularDestinations();
    }

    public static CardPopularDao create() {
        return new CardPopularDao();
    }
}
