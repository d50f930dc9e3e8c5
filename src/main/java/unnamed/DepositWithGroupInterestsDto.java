/*
 * Serializes a list of deposit interest records after the fields written by the base Dto; on the
 * wire it is identified by type id 56.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class DepositWithGroupInterestsDto extends Dto {
    private Account3[] depositInterests;

    public Account3[] getDepositInterests() {
        return depositInterests;
    }

    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        // A negative count means corrupt input and is rejected before any record is read; a count
        // of zero yields an empty array.
        int size = stream.readInt();
        if (size < 0)
            throw new IOException("Invalid deposit interest count: " + size);
        Vector list = new Vector();
        for (int i = 0; i < size; i++) {
            Account3 interest = new Account3();
            Serializer.readDto(stream, interest);
            list.addElement(interest);
        }
        depositInterests = new Account3[list.size()];
        list.copyInto(depositInterests);
    }

    public short getTypeId() {
        return 56;
    }

    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);

        // Writes 0 for a null array, so a null list reads back as an empty array. The count and
        // the records must stay in the order that read consumes them, and each record is written
        // with this object's extended flag.
        stream.writeInt(depositInterests != null ? depositInterests.length : 0);

        if (depositInterests != null) {
            for (int i = 0; i < depositInterests.length; i++)
                Serializer.writeDto(stream, depositInterests[i], isExtended());
        }
    }

    public String toString() {
        return "DepositWithGroupInterestsDto{" +
                "depositInterests=" + (depositInterests == null ? null : arrayToString(depositInterests)) +
                '}';
    }
}
