/*
 * Holds a page of bill reports plus a total record count, and serializes them after the Dto base
 * fields. The layout is an int count, then each report through Serializer, then the long total.
 * read consumes these in the same order that write produces them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BillReportsDto extends Dto {

    private long totalRecord;

    private BillReportDto[] billReports;

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        // A null or empty array is written as count 0, so after read the array stays null rather
        // than empty.
        if (billReports != null && billReports.length > 0) {
            out.writeInt(billReports.length);
            for (int i = 0; i < billReports.length; i++) {
                // Each report takes this object's extended flag, so nested output uses the same
                // format.
                billReports[i].setExtended(isExtended());
                Serializer.writeDto(out, billReports[i], isExtended());
            }
        } else {
            out.writeInt(0);
        }
        out.writeLong(totalRecord);
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);
        final int sz = in.readInt();
        if (sz > 0) {
            // Initial capacity is capped at 16, so a large count from the stream does not
            // preallocate a large Vector. The Vector grows as reports are actually read.
            final Vector items = new Vector(Math.min(sz, 16));
            for (int i = 0; i < sz; i++) {
                final BillReportDto report = new BillReportDto();
                Serializer.readDto(in, report);
                items.addElement(report);
            }
            billReports = new BillReportDto[items.size()];
            items.copyInto(billReports);
        }
        totalRecord = in.readLong();
    }

    public String toString() {
        String value = "\nBillReportsDto{\n" +
                "\ttotalRecord='" + totalRecord + '\'';

        for (int i = 0; i < billReports.length; i++)
            value += "\n\tbillReport='" + billReports[i].toString();

        return value;
    }

    public short getTypeId() {
        return 63;
    }

}
