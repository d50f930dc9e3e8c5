/*
 * Serializable list of payment parameter entries with type id 58, written after the base Dto
 * fields. The entry count comes first, then each entry through Serializer, carrying this object's
 * extended flag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PaymentParametersDto extends Dto {
    private PaymentParametersDto2[] parameters;

    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        // A null and an empty array both write a count of 0, and a read of 0 leaves parameters
        // unset. For example, an empty array written out reads back as null on a fresh object.
        if (this.parameters != null && this.parameters.length > 0) {
            stream.writeInt(this.parameters.length);
            for (int i = 0; i < this.parameters.length; i++) {
                // Each entry is given this object's extended flag before it is written, so the
                // whole list is written in one mode.
                this.parameters[i].setExtended(this.isExtended());
                Serializer.writeDto(stream, this.parameters[i], this.isExtended());
            }
        }
        else {
            stream.writeInt(0);
        }
    }

    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        int size = stream.readInt();
        if (size > 0) {
            this.parameters = new PaymentParametersDto2[size];
            // Each element is a fresh PaymentParametersDto2 filled in by Serializer, in stream
            // order.
            for (int i = 0; i < size; i++) {
                this.parameters[i] = new PaymentParametersDto2();
                Serializer.readDto(stream, this.parameters[i]);
            }
        }
    }

    public PaymentParametersDto2[] getParameters() {
        return this.parameters;
    }

    public short getTypeId() {
        return 58;
    }

    public String toString() {
        return new StringBuffer().append("PaymentsParametersDto{PaymentParametersDto=").append(this.parameters == null ? null : Dto.arrayToString(this.parameters)).append('}').toString();
    }
}
