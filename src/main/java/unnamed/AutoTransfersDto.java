/*
 * Serializes an array of AutoTransferDto after the base Dto fields: first an int count, then each
 * element through Serializer. A null array is written as count 0, and read always builds a new
 * array of fresh instances, so it comes back empty, not null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * List of auto transfers; the count is written first, followed by each transfer.
 */
public class AutoTransfersDto extends Dto {
    private AutoTransferDto[] autoTransfers;

    public AutoTransferDto[] getAutoTransfers() {
        return autoTransfers;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        out.writeInt(autoTransfers != null ? autoTransfers.length : 0);
        if (autoTransfers != null) {
            for (int i = 0; i < autoTransfers.length; i++) {
                // Every element is written with this dto's isExtended flag.
                Serializer.writeDto(out, autoTransfers[i], isExtended());
            }
        }
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);
        int length = in.readInt();
        // A negative count read from the stream makes this array allocation throw
        // NegativeArraySizeException.
        autoTransfers = new AutoTransferDto[length];
        for (int i = 0; i < length; i++) {
            autoTransfers[i] = new AutoTransferDto();
            Serializer.readDto(in, autoTransfers[i]);
        }
    }

    public short getTypeId() {
        return 41;
    }

    public String toString() {
        return "AutoTransfersDto{autoTransfers="
                + (autoTransfers == null ? null : arrayToString(autoTransfers)) + '}';
    }
}
