/*
 * Carries an array of cheques over data streams: write puts the base fields first, then a count,
 * then each cheque through Serializer, and read follows the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ChequesDto extends Dto {

    private ChequeDto[] cheques;


    /**
     * A null array is written as count 0, and each cheque first takes this object's extended flag
     * so it is serialized in the same version.
     */
    public void write(DataOutputStream out) throws IOException {
        super.write(out);

        if (cheques != null) {
            out.writeInt(cheques.length);
            for (int i = 0; i < cheques.length; i++) {
                cheques[i].setExtended(isExtended());//set version
                Serializer.writeDto(out, cheques[i], isExtended());
            }
        } else {
            out.writeInt(0);
        }
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);
        int size = in.readInt();
        // A count of 0 or less leaves cheques untouched, so on a fresh object getCheques returns
        // null rather than an empty array.
        if (size > 0) {
            cheques = new ChequeDto[size];
            for (int i = 0; i < cheques.length; i++) {
                cheques[i] = new ChequeDto();
                Serializer.readDto(in, cheques[i]);
            }
        }
    }

    public short getTypeId() {
        return 54;
    }

    
        public ChequeDto[] getCheques() {
        return cheques;
    }


   
    public String toString() {
        return "ChequesDto{" +
                "cheques=" + (cheques == null ? null : arrayToString(cheques)) +
                '}';
    }
}
