/*
 * Carries one card statement entry and defines its binary layout for Dto2. write emits the amount,
 * the balance and the date, plus the statement number only in extended mode. read takes the fields
 * back in that order, and getTypeId tags the record with 10.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class CardStatementDto extends Dto2 {
    private Double amount;
    private Double balance;
    private Date transactionDate;
    private String statementNumber;

    public CardStatementDto() {
    }

    public Double getAmount() {
        return amount;
    }

    public Double getBalance() {
        return balance;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String toString() {
        // The text shows a fixed marker where the amount and balance values would be.
        return new StringBuffer().append("CardStatementDto{amount=ENCODED\n, balance=ENCODED\n, transactionDate=").append(transactionDate).append('\n').append(", statementNumber=").append(statementNumber).append('}').toString();
    }

    /**
     * A null amount or balance is written as 0.0 and a null date as 0. The statement number is
     * written only while isExtended is true.
     */
    public void write(final DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeDouble((amount != null) ? amount.doubleValue() : 0.0);
        dataOutputStream.writeDouble((balance != null) ? balance.doubleValue() : 0.0);
        dataOutputStream.writeLong((transactionDate != null) ? transactionDate.getTime() : 0L);
        if (isExtended()) {
            Serializer.writeValue((statementNumber != null) ? statementNumber : "", dataOutputStream);
        }
    }

    public void read(final DataInputStream dataInputStream) throws IOException {
        // After read, amount and balance are never null: a null that write sent as 0.0 comes back
        // as Double 0.0.
        amount = new Double(dataInputStream.readDouble());
        balance = new Double(dataInputStream.readDouble());
        final long long1 = dataInputStream.readLong();
        // A zero timestamp, which write uses for a missing date, leaves transactionDate null; a
        // date exactly at the epoch also reads back as null.
        if (long1 != 0L) {
            transactionDate = new Date(long1);
        }
        // The statement number is read in every case, so the stream must hold it where write puts
        // it in extended mode.
        statementNumber = (String) Serializer.readValue(dataInputStream);
    }

    public short getTypeId() {
        return 10;
    }
}
