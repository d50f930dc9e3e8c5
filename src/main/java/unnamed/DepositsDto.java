/*
 * Serializable list of deposit records. write emits the base fields, an int count (0 for a null
 * array) and then each deposit through Serializer.writeDto, after copying this record's extended
 * flag onto it; read consumes the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class DepositsDto extends Dto {
    private DepositDto[] deposits;

    public DepositDto[] getDeposits() {
        return deposits;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        dos.writeInt(deposits != null ? deposits.length : 0);
        if (deposits != null) {
            for (int i = 0; i < deposits.length; i++) {
                deposits[i].setExtended(isExtended());
                Serializer.writeDto(dos, deposits[i], isExtended());
            }
        }
    }

    @Override
    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        // A negative count is rejected. Zero yields an empty array rather than null, so a null
        // array that was written reads back as an empty one.
        int len = dis.readInt();
        if (len < 0) {
            throw new IOException("Invalid deposit count: " + len);
        }
        Vector items = new Vector();
        for (int i = 0; i < len; i++) {
            DepositDto deposit = new DepositDto();
            Serializer.readDto(dis, deposit);
            items.addElement(deposit);
        }
        deposits = new DepositDto[items.size()];
        items.copyInto(deposits);
    }

    @Override
    public short getTypeId() {
        return 19;
    }

    @Override
    public String toString() {
        return "DepositsDto{" +
                "deposits=" + (deposits == null ? null : Dto.arrayToString(deposits)) +
                '}';
    }
}
