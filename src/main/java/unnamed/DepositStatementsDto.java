/*
 * Serializes a deposit number and its statements after the common reply header that Dto handles.
 * The write and read methods must stay in step: header, number, an int count, then each statement
 * through Serializer. The read method rebuilds the array at the decoded length, filling each slot
 * with a fresh DepositStatement before decoding into it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A deposit's statement lines: the deposit number, the count, then each line.
 */
public class DepositStatementsDto extends Dto {
    private String depositNumber;
    private DepositStatement[] statements;

    public String getDepositNumber() {
        return depositNumber;
    }

    public DepositStatement[] getStatements() {
        return statements;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        // A null number goes out as an empty string, so the reader always finds a value here.
        Serializer.writeValue(depositNumber != null ? depositNumber : "", out);
        // A null array is written as count 0, which read turns into an empty array rather than
        // null.
        out.writeInt(statements != null ? statements.length : 0);
        if (statements != null) {
            for (int i = 0; i < statements.length; i++) {
                Serializer.writeDto(out, statements[i], isExtended());
            }
        }
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);
        depositNumber = (String) Serializer.readValue(in);
        int length = in.readInt();
        // The count is taken as it stands; a negative value makes this allocation throw.
        statements = new DepositStatement[length];
        for (int i = 0; i < length; i++) {
            statements[i] = new DepositStatement();
            Serializer.readDto(in, statements[i]);
        }
    }

    public short getTypeId() {
        return 21;
    }

    public String toString() {
        return "DepositStatementsDto{depositNumber='" + depositNumber + "', statements="
                + (statements == null ? null : arrayToString(statements)) + '}';
    }
}
