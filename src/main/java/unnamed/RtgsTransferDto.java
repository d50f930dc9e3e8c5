/*
 * Extends Dto with a single reference id. write and read handle the superclass first and the id
 * second, so the id always follows the inherited fields in the stream. A null id is written as an
 * empty string, and getTypeId returns 33.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RtgsTransferDto extends Dto {

    private String referenceId;

    public String getReferenceId() {
        return referenceId;
    }

    public String toString() {
        return "RtgsTransferDto{" +
                "referenceId='" + referenceId + '\'' +
                '}';
    }

    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        Serializer.writeValue(referenceId != null ? referenceId : "", dos);
    }

    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        referenceId = (String) Serializer.readValue(dis);
    }

    public short getTypeId() {
        return 33;
    }
}
