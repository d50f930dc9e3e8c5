/*
 * Carries a record count and an array of DestAutoTransferDetailDto entries through a binary stream
 * with type id 39. write emits the base fields, the count (0 when null), the array length and each
 * entry via Serializer.writeDto with this object's extended flag; read consumes the same sequence,
 * creating each entry before Serializer.readDto fills it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DestinationAutoTransferDetailsDto extends Dto {
    private Integer totalRecord;
    private DestAutoTransferDetailDto[] autoTransferDetails;


    public DestAutoTransferDetailDto[] getAutoTransferDetails() {
        return autoTransferDetails;
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        stream.writeInt(totalRecord != null ? totalRecord.intValue() : 0);
        if (autoTransferDetails != null) {
            stream.writeInt(autoTransferDetails.length);
            for (int i = 0; i < autoTransferDetails.length; i++) {
                Serializer.writeDto(stream, autoTransferDetails[i], isExtended());
            }
        } else {
            // A null array is written as length 0 and therefore reads back as an empty array.
            stream.writeInt(0);
        }
    }

    @Override
    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        totalRecord = new Integer(stream.readInt());
        // The length from the stream sizes the array directly; a negative value makes the
        // allocation throw.
        int length = stream.readInt();
        autoTransferDetails = new DestAutoTransferDetailDto[length];
        for (int i = 0; i < length; i++) {
            autoTransferDetails[i] = new DestAutoTransferDetailDto();
            Serializer.readDto(stream, autoTransferDetails[i]);
        }
    }

    @Override
    public String toString() {
        return "DestinationAutoTransferDetailsDto{" +
                "totalRecord=" + totalRecord +
                ", autoTransferDetails=" + (autoTransferDetails == null ? null : Dto.arrayToString(autoTransferDetails)) +
                '}';
    }

    @Override
    public short getTypeId() {
        return 39;
    }
}
