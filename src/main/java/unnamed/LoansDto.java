/*
 * Serializable container for loans plus a user id. It writes the Dto base fields, then a long user
 * id, then an int count, then each loan, and read consumes them in that order. getTypeId tags it
 * as 26.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class LoansDto extends Dto {
    private BaseLoanDto[] loans;

    /**
     * A null id is written as 0L, and read always creates a Long, so null comes back as 0.
     */
    private Long userId;

    public BaseLoanDto[] getLoans() {
        return loans;
    }

    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        dos.writeLong(userId == null ? 0L : userId.longValue());
        // A null array is written as count 0 and reads back as an empty array.
        dos.writeInt(loans != null ? loans.length : 0);
        if (loans != null) {
            for (int i = 0; i < loans.length; i++) {
                // Each loan takes this container's extended flag before it is written.
                loans[i].setExtended(isExtended());
                Serializer.writeDto(dos, loans[i], isExtended());
            }

        }
    }

    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        userId = new Long(dis.readLong());

        int size = dis.readInt();
        // A negative count raises IOException. Zero yields an empty array.
        if (size < 0) {
            throw new IOException("Invalid loan count: " + size);
        }
        Vector items = new Vector();
        for (int i = 0; i < size; i++) {
            BaseLoanDto loan = new BaseLoanDto();
            Serializer.readDto(dis, loan);
            items.addElement(loan);
        }
        this.loans = new BaseLoanDto[items.size()];
        items.copyInto(this.loans);

    }

    public String toString() {
        return "LoansDto{" +
                "loans=" + (loans == null ? null : arrayToString(loans)) +
                ", userId=" + userId +
                '}';
    }

    public short getTypeId() {
        return 26;
    }
}
