/*
 * Holds a list of TopupInfoDto entries, serialized after the base Dto fields as an int count
 * followed by each entry through Serializer. write writes a count of 0 for a null or empty array,
 * and passes its own extended flag to each entry. read consumes the same layout.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class TopupListDto extends Dto {

    private TopupInfoDto[] topupInfos;

    public TopupInfoDto[] getTopupInfos() {
        return topupInfos;
    }

    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        int topupInfosCount = dis.readInt();
        // A count of zero or less creates nothing, so the array keeps its old value, which is null
        // on a new object.
        if (topupInfosCount > 0) {
            Vector items = new Vector();
            for (int k = 0; k < topupInfosCount; ++k) {
                TopupInfoDto info = new TopupInfoDto();
                Serializer.readDto(dis, info);
                items.addElement(info);
            }
            // Entries are collected in a Vector and then copied into an array of the same size.
            topupInfos = new TopupInfoDto[items.size()];
            items.copyInto(topupInfos);
        }
    }

    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        if (topupInfos != null && topupInfos.length > 0) {
            dos.writeInt(topupInfos.length);
            for (int k = 0; k < topupInfos.length; ++k) {
                topupInfos[k].setExtended(isExtended());
                Serializer.writeDto(dos, topupInfos[k], isExtended());
            }
        } else dos.writeInt(0);
    }

    public short getTypeId() {
        return 73;
    }

    public String toString() {
        return "TopupListDto{\n" +
                ", " + " TopupInfoDto='" +
                (topupInfos == null ?
                        null :
                        Dto.arrayToString(topupInfos)) + '\'' +
                ',' +
                '}';
    }
}
