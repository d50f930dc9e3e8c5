package unnamed;

/**
 * Prepares a rebuilt list screen for showing again after an entry was removed.
 */
final class Transitions {
    private Transitions() {}

    /**
     * refresh runs before the list is returned, so the caller shows it with its current entries.
     */
    static ResultListener wrapDeposits(DepositListScreen list) {
        list.refresh();
        return list;
    }

    static ResultListener wrapCards(CardListScreen list) {
        list.refresh();
        return list;
    }
}
