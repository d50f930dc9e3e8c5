/*
 * Serializable top-up record holding a title, a foreign title, an array of charge records and an
 * array of charge names. write emits the base fields, then both titles, then each array as an int
 * count followed by its elements, and read consumes the same order, so the two methods must change
 * together. On read, a count of zero or less leaves the array field as it was, which is null on a
 * fresh instance.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class TopupInfoDto extends Dto {
    private String title;
    private String foreignTitle;
    private ChargeInfo[] charges;
    private String[] chargeNames;

    public String getTitle() {
        return title;
    }

    public ChargeInfo[] getCharges() {
        return charges;
    }

    public String[] getChargeNames() {
        return chargeNames;
    }

    @Override
    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        title = (String) Serializer.readValue(dis);
        foreignTitle = (String) Serializer.readValue(dis);
        // Each charge is read into a fresh ChargeInfo through Serializer.readDto; a negative count
        // is handled like zero.
        int len = dis.readInt();
        if (len > 0) {
            Vector items = new Vector();
            for (int i = 0; i < len; i++) {
                ChargeInfo charge = new ChargeInfo();
                Serializer.readDto(dis, charge);
                items.addElement(charge);
            }
            charges = new ChargeInfo[items.size()];
            items.copyInto(charges);
        }

        len = dis.readInt();
        if (len > 0) {
            Vector names = new Vector();
            for (int i = 0; i < len; i++) {
                names.addElement((String) Serializer.readValue(dis));
            }
            chargeNames = new String[names.size()];
            names.copyInto(chargeNames);
        }
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        // Null titles are written as empty strings.
        Serializer.writeValue(title != null ? title : "", dos);
        Serializer.writeValue(foreignTitle != null ? foreignTitle : "", dos);

        // Null and empty arrays both write a count of 0, which read turns back into an untouched,
        // usually null, field rather than an empty array.
        if (charges != null && charges.length > 0) {
            dos.writeInt(charges.length);
            for (int i = 0; i < charges.length; i++) {
                // Each charge takes this record's extended flag before it is written.
                charges[i].setExtended(isExtended());
                Serializer.writeDto(dos, charges[i], isExtended());
            }
        } else {
            dos.writeInt(0);
        }

        if (chargeNames != null && chargeNames.length > 0) {
            dos.writeInt(chargeNames.length);
            for (int i = 0; i < chargeNames.length; i++) {
                // A null name is written as an empty string, keeping the element count equal to
                // the length written above.
                Serializer.writeValue(chargeNames[i] != null ? chargeNames[i] : "", dos);
            }
        } else {
            dos.writeInt(0);
        }
    }

    @Override
    public short getTypeId() {
        return 71;
    }

    @Override
    public String toString() {
        return "TopupInfoDto{" +
                "\n  title='" + title + '\'' +
                "\n,  foreignTitle='" + foreignTitle + '\'' +
                "\n,  charges='" + (charges == null ? null : Dto.arrayToString(charges)) + '\'' +
                "\n,  charges='" + (chargeNames == null ? null : Dto.arrayToString(chargeNames)) + '\'' +
                ',' +
                '}';
    }
}
