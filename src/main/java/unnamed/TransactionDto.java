/*
 * Pairs an auto-transfer header with optional details and an order number. write prefixes each
 * part with a presence boolean and writes parts in extended form. read creates only the parts
 * whose flag is true. Equality and hashing use the header and order only. compareTo2 orders by
 * source deposit number, then by serial.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TransactionDto extends Dto2 {

    private AutoTransferDto header;

    private AutoTransferDetailsDto detail;

    /**
     * Not serialized. It is set through setOrder and takes part in equals and hashCode.
     */
    private int order;

    public TransactionDto() {
    }

    public TransactionDto(AutoTransferDto header) {
        this.header = header;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public AutoTransferDto getHeader() {
        return header;
    }

    public AutoTransferDetailsDto getDetail() {
        return detail;
    }

    public void setDetail(AutoTransferDetailsDto detail) {
        this.detail = detail;
    }

    public void write(DataOutputStream out) throws IOException {
        if (header != null){
            out.writeBoolean(true);
            // Parts are always written in extended form, whatever this object's own flag says.
            header.setExtended(true);
            header.write(out);
        } else {
            out.writeBoolean(false);
        }
        if (detail != null) {
            out.writeBoolean(true);
            detail.setExtended(true);
            detail.write(out);
        } else {
            out.writeBoolean(false);
        }
    }

    public void read(DataInputStream in) throws IOException {
        if (in.readBoolean()) {
            header = new AutoTransferDto();
            header.read(in);
        }
        if (in.readBoolean()) {
            detail = new AutoTransferDetailsDto();
            detail.read(in);
        }
    }

    public short getTypeId() {
        return 0;
    }

    /**
     * detail is left out, so two transactions with the same header and order are equal whatever
     * their details.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TransactionDto)) return false;

        TransactionDto that = (TransactionDto) o;

        if (order != that.order) return false;
        if (header != null ? !header.equals(that.header) : that.header != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (header != null ? header.hashCode() : 0);
        result = 31 * result + order;
        return result;
    }

    public int compareTo2(TransactionDto o) {
        // Needs a non-null header on both sides, with a non-null deposit number and serial in this
        // one. Equal deposit numbers fall back to comparing serials.
        int owner = this.header.getSourceDepositNumber().compareTo(o.getHeader().getSourceDepositNumber());
        if (owner == 0) {
            owner = this.header.getSerial().compareTo(o.getHeader().getSerial());
        }

        return owner;
    }
}
