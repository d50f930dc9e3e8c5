/*
 * Pairs a DestAutoTransferDetailDto with a quantity and supplies an ordering over such pairs.
 */
package unnamed;

public class OrderedItem {

    private DestAutoTransferDetailDto item;
    private int quantity;

    public OrderedItem() {
    }

    public OrderedItem(DestAutoTransferDetailDto item) {
        this.item = item;
    }

    public OrderedItem(DestAutoTransferDetailDto item, int quantity) {
        this.item = item;
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public DestAutoTransferDetailDto getItem() {
        return item;
    }

    /**
     * Sorts by destination deposit, then by transaction time. For example, equal deposits with
     * times 500 and 300 give 1. Equal times give -1, so once the tie-break runs the result is
     * never 0.
     */
    public int compareByItem(OrderedItem oi) {
        int result = this.item.getDestinationDeposit().compareTo(oi.getItem().getDestinationDeposit());
        if (result == 0)
            result = (this.item.getTransactionDate().getTime() > oi.getItem().getTransactionDate().getTime() ? 1 : -1);

        return result;
    }
}
