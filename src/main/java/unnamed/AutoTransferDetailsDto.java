/*
 * Carries a record count and an array of PaymentDto entries through a binary stream, with type id
 * 37. write emits the base Dto fields, then the count (0 when null), then the array length and
 * each entry via Serializer.writeDto with this object's extended flag. read must consume the same
 * sequence, creating each PaymentDto before Serializer.readDto fills it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AutoTransferDetailsDto extends Dto {
    private Integer totalRecord;
    private PaymentDto[] details;

    public PaymentDto[] getDetails() {
        return details;
    }

    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        stream.writeInt(totalRecord != null ? totalRecord.intValue() : 0);
        if (details != null) {
            stream.writeInt(details.length);
            for (int i = 0; i < details.length; i++) {
                Serializer.writeDto(stream, details[i], isExtended());
            }
        } else {
            // A null array is written as length 0, so read turns it into an empty array rather
            // than null.
            stream.writeInt(0);
        }
    }

    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        totalRecord = new Integer(stream.readInt());
        int length = stream.readInt();
        details = new PaymentDto[length];
        for (int i = 0; i < length; i++) {
            details[i] = new PaymentDto();
            Serializer.readDto(stream, details[i]);
        }
    }

    public String toString() {
        return "AutoTransferDetailsDto{" +
                "totalRecord=" + totalRecord +
                ", details=" + (details == null ? null : Dto.arrayToString(details)) +
                '}';
    }

    @Override
    public short getTypeId() {
        return 37;
    }
}
