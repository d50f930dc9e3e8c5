/*
 * Wraps a list of periodic requests for serialization: the parent's fields come first, then a
 * count, then each request in order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PeriodicRequestsDto extends Dto {
    private PeriodicRequest[] periodicRequests;

    public PeriodicRequest[] getPeriodicRequests() {
        return this.periodicRequests;
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        // A null array is written as count 0.
        out.writeInt(this.periodicRequests != null ? this.periodicRequests.length : 0);
        if (this.periodicRequests != null) {
            for (int i = 0; i < this.periodicRequests.length; ++i) {
                Serializer.writeDto(out, this.periodicRequests[i], this.isExtended());
            }
        }
    }

    @Override
    public void read(DataInputStream in) throws IOException {
        super.read(in);
        int len = in.readInt();
        // A negative count is rejected with an IOException before any element is read.
        if (len < 0) {
            throw new IOException("Invalid array length: " + len);
        }
        Vector items = new Vector();
        for (int i = 0; i < len; ++i) {
            PeriodicRequest request = new PeriodicRequest();
            Serializer.readDto(in, request);
            items.addElement(request);
        }
        // A count of 0 gives an empty array here, not null, so an array that was null when written
        // reads back as empty.
        this.periodicRequests = new PeriodicRequest[items.size()];
        items.copyInto(this.periodicRequests);
    }

    @Override
    public short getTypeId() {
        return 30;
    }

    public String toString() {
        return new StringBuffer().append("PeriodicRequestsDto{periodicRequestsDto=").append(this.periodicRequests == null ? null : Dto.arrayToString(this.periodicRequests)).append('}').toString();
    }

}
