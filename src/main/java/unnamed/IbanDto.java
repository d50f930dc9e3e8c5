/*
 * Carries an IBAN string and serializes it after the fields that Dto writes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IbanDto extends Dto {
    private String ibanNumber;

    public String getIbanNumber() {
        return ibanNumber;
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("IbanDto{");
        sb.append("ibanNumber='").append(ibanNumber).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        // A null IBAN goes out as an empty string; read takes the value back from the same
        // position, after Dto's fields.
        Serializer.writeValue(ibanNumber != null ? ibanNumber : "", dos);
    }

    @Override
    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        ibanNumber = (String) Serializer.readValue(dis);
    }

    @Override
    public short getTypeId() {
        return 34;
    }
}
