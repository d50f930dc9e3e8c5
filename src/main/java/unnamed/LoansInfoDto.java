/*
 * Serializes a list of loan details after the fields Dto writes itself: an int count, then each
 * LoanDetail through Serializer with this object's extended flag, while read mirrors that order
 * and rejects a negative count.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class LoansInfoDto extends Dto {
    private LoanDetail[] loans;

    public LoanDetail[] getLoans() {
        return loans;
    }

    public void write(DataOutputStream output) throws IOException {
        super.write(output);

        //write loans
        output.writeInt(loans != null ? loans.length : 0);
        // A null array was written as count 0 above, so a read gives an empty array, not null.
        if(loans != null) {
            for (int i = 0; i < loans.length; ++i) {
                // The extended flag is passed along but, unlike the entries' own setting, left
                // untouched on each loan.
                Serializer.writeDto(output, loans[i], isExtended());
            }
        }
    }

    public void read(DataInputStream input) throws IOException {
        super.read(input);

        //read loans
        int length = input.readInt();
        // A negative count stops the read before any loan is created.
        if (length < 0) {
            throw new IOException("Invalid loans count: " + length);
        }
        Vector read = new Vector();
        for (int i = 0; i < length; i++){
            LoanDetail loan = new LoanDetail();
            Serializer.readDto(input, loan);
            read.addElement(loan);
        }
        // The Vector is copied into an array sized to the entries actually read.
        loans = new LoanDetail[read.size()];
        read.copyInto(loans);
    }

    public String toString() {
        return "LoansInfoDto{" +
                "loans=" + (loans == null ? null : Dto.arrayToString(loans)) +
                '}';
    }

    public short getTypeId() {
        return 28;
    }
}
