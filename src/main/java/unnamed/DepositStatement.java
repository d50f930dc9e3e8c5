/*
 * Serializable statement line holding two balances, a date and a description, identified to the
 * serializer by type id 20.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class DepositStatement extends Dto2 {
    private Double balance;
    private Double availableBalance;
    private Date transactionDate;
    private String description;

    public Double getBalance() {
        return balance;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        // The two balances are left out of the text, and a fixed placeholder stands in their
        // place.
        return "DepositStatementDto{" +
                "balance='ENCODED\n" +
                "', availableBalance='ENCODED\n" +
                "', transactionDate='" + transactionDate + '\n' +
                "', description='" + description +
                "'}";
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        // Nulls are written as 0.0 or 0, so a null balance reads back as 0.0 rather than null.
        // read must take the fields in the order written here: balance, available balance, time,
        // then description.
        out.writeDouble(balance != null ? balance.doubleValue() : 0.0);
        out.writeDouble(availableBalance != null ? availableBalance.doubleValue() : 0.0);
        out.writeLong(transactionDate != null ? transactionDate.getTime() : 0);
        if (isExtended()) {
            Serializer.writeValue(description != null ? description : "", out);
        }
    }

    @Override
    public void read(DataInputStream in) throws IOException {
        balance = new Double(in.readDouble());
        availableBalance = new Double(in.readDouble());
        long time = in.readLong();
        // Only a positive time restores a date; 0, the value written for a null date, leaves
        // transactionDate null.
        if (time > 0) {
            transactionDate = new Date(time);
        }
        description = (String)Serializer.readValue(in);
    }

    @Override
    public short getTypeId() {
        return 20;
    }
}
