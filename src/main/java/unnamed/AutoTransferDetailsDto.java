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

    public void writeTo(DataOutputStream stream) throws IOException {
        super.writeTo(stream);
        stream.writeInt(totalRecord != null ? totalRecord.intValue() : 0);
        if (details != null) {
            stream.writeInt(details.length);
            for (int i = 0; i < details.length; i++) {
                Serializer.writeObject(stream, details[i], getVersion());
            }
        } else {
            stream.writeInt(0);
        }
    }

    public void readFrom(DataInputStream stream) throws IOException {
        super.readFrom(stream);
        totalRecord = new Integer(stream.readInt());
        int length = stream.readInt();
        details = new PaymentDto[length];
        for (int i = 0; i < length; i++) {
            details[i] = new PaymentDto();
            Serializer.readInto(stream, details[i]);
        }
    }

    public String toString() {
        return "AutoTransferDetailsDto{" +
                "totalRecord=" + totalRecord +
                ", details=" + (details == null ? null : Dto.arrayToString(details)) +
                '}';
    }

    @Override
    public short getRecordType() {
        return 37;
    }
}
