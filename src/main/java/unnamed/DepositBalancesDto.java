/*
 * Serializes a list of deposit balances after the fields Dto writes itself: an int count followed
 * by each entry through Serializer, with read mirroring that order and rejecting a negative count.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class DepositBalancesDto extends Dto {
    private DepositBalanceDto[] balances;

    public DepositBalanceDto[] getBalances() {
        return balances;
    }

    public void write(DataOutputStream output) throws IOException {
        super.write(output);
        // A null array is written as count 0, so reading it back yields an empty array rather than
        // null.
        output.writeInt(balances != null ? balances.length : 0);
        if (balances != null) {
            for (int i = 0; i < balances.length; ++i) {
                // Each entry's extended flag is made to match this container before it is written.
                balances[i].setExtended(isExtended());
                Serializer.writeDto(output, balances[i], isExtended());
            }
        }
    }

    public void read(DataInputStream input) throws IOException {
        super.read(input);
        int length = input.readInt();
        // A negative count fails the read before any entry is allocated.
        if (length < 0) {
            throw new IOException("Invalid balances count: " + length);
        }
        // Entries are collected in a Vector and then copied into an array of exactly the count
        // read.
        Vector read = new Vector();
        for (int i = 0; i < length; ++i) {
            DepositBalanceDto balance = new DepositBalanceDto();
            Serializer.readDto(input, balance);
            read.addElement(balance);
        }
        balances = new DepositBalanceDto[read.size()];
        read.copyInto(balances);
    }

    public short getTypeId() {
        return 17;
    }

    public String toString() {
        return "DepositBalancesDto{" +
                "depositBalances=" + (balances == null ? null : Dto.arrayToString(balances)) +
                "}";
    }
}
