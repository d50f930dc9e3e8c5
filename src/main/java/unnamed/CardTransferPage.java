package unnamed;

/**
 * Amount page of a card-to-card or card-to-deposit transfer.
 */
public class CardTransferPage extends TransferAmountForm {

    /**
     * Everything is passed to TransferAmountForm unchanged.
     */
    public CardTransferPage(String title, String helpKey, TransferController context, StoredRecord transfer) {
        super(title, helpKey, context, transfer);
    }
}
