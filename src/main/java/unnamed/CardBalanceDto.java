/*
 * Carries a card's PAN, balance, available balance, transaction date and currency through a binary
 * stream with type id 6. write puts the base fields first, then the PAN, the two balances as
 * doubles, the date as a long and the currency, with nulls written as empty strings or zeros; read
 * takes them back in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class CardBalanceDto extends Dto {
    private String pan;
    private Double balance;
    private Double availableBalance;

    private Date transactionDate;
    private String currency;

    public String getPan() {
        return pan;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getCurrency() {
        return currency;
    }


    @Override
    public String toString() {
        // The PAN is masked through CardMasker.maskPan and both balances are replaced by a fixed
        // word, so logging this object does not print them.
        return "CardBalanceDto{" +
                "\n" +
                ", pan='" + CardMasker.maskPan(pan) + '\'' +
                '\n' +
                ", balance=" + "ENCODED" +
                '\n' +
                ", availableBalance=" + "ENCODED" +
                '\n' +
                ", currency=" + currency +
                '\n' +
                ", transactionDate=" + transactionDate +
                '}';
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        Serializer.writeValue(pan != null ? pan : "", stream);
        stream.writeDouble(balance != null ? balance.doubleValue() : 0.0);
        stream.writeDouble(availableBalance != null ? availableBalance.doubleValue() : 0.0);
        stream.writeLong(transactionDate != null ? transactionDate.getTime() : 0L);
        Serializer.writeValue(currency != null ? currency : "", stream);
    }

    @Override
    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        pan = (String) Serializer.readValue(stream);
        // A null balance was written as 0.0, so after a round trip it reads back as zero, not
        // null.
        balance = new Double(stream.readDouble());
        availableBalance = new Double(stream.readDouble());
        long time = stream.readLong();
        if (time != 0L) {
            transactionDate = new Date(time);
        }
        currency = (String) Serializer.readValue(stream);
    }

    @Override
    public short getTypeId() {
        return 6;
    }
}
