/*
 * Pairs a TransferConstraintDto with a mutable list position; equality compares only the records'
 * service ids and ignores the index.
 */
package unnamed;

public class ListEntry {

    private TransferConstraintDto record;
    private int index;

    public ListEntry(int index, TransferConstraintDto record) {
        super();
        this.index = index;
        this.record = record;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TransferConstraintDto getRecord() {
        return this.record;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof ListEntry)) {
            return false;
        }

        ListEntry entry = ((ListEntry) obj);

        // A missing record counts as Long.MIN_VALUE, so two entries without records are equal, and
        // one without a record equals one whose service id is Long.MIN_VALUE.
        long thisServiceId = Long.MIN_VALUE;
        long otherServiceId = Long.MIN_VALUE;

        if (entry.getRecord() != null) {
            otherServiceId = entry.getRecord().getServiceId();
        }

        if (this.record != null) {
            thisServiceId = this.record.getServiceId();
        }

        return (thisServiceId == otherServiceId);
    }

    public int hashCode() {
        return (this.record != null) ? this.record.hashCode() : 0;
    }
}
