/*
 * Holds one deposit's balance figures and writes or reads them in a fixed binary order. Null
 * numbers and dates are written as zero, so write adds flags that let read turn the balances back
 * into null. The blocked amount, the null flags and the currency go out only when the object is
 * extended.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class DepositBalanceDto extends Dto2 {
    private Double balance;
    private Double availableBalance;
    private Date transactionDate;
    private Boolean permission;
    private String depositNumber;
    private Double blockedAmount;
    private String currency;

    public String getDepositNumber() {
        return this.depositNumber;
    }

    public Double getAvailableBalance() {
        return this.availableBalance;
    }

    public Double getBalance() {
        return this.balance;
    }

    public Date getTransactionDate() {
        return this.transactionDate;
    }

    public Double getBlockedAmount() {
        return this.blockedAmount;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The three amounts are left out of this text and replaced by a fixed placeholder.
        sb.append("DepositBalanceDto{\n  balance=ENCODED\n, availableBalance=ENCODED\n, blockedAmount=ENCODED\n, currency").append(this.currency).append('\n').append(", transactionDate=").append(this.transactionDate).append('\n').append(", permission=").append(this.permission).append('\n').append(", depositNumber='").append(this.depositNumber).append('\'').append('}');
        return sb.toString();
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeDouble(this.balance != null ? this.balance.doubleValue() : 0.0);
        out.writeDouble(this.availableBalance != null ? this.availableBalance.doubleValue() : 0.0);
        // A null date is written as 0.
        out.writeLong(this.getTransactionDate() != null ? this.getTransactionDate().getTime() : 0L);
        out.writeBoolean(this.permission != null && this.permission.booleanValue());
        Serializer.writeValue(this.depositNumber != null ? this.depositNumber : "", out);
        // The extended part must follow the base fields in exactly this order: blocked amount, the
        // three null flags, then currency.
        if (this.isExtended()) {
            out.writeDouble(this.blockedAmount != null ? this.blockedAmount.doubleValue() : 0.0);
            // A null balance has already been written as 0.0, and this flag tells the reader to
            // turn it back into null rather than a real zero.
            out.writeBoolean(this.balance == null);
            out.writeBoolean(this.availableBalance == null);
            out.writeBoolean(this.blockedAmount == null);
            Serializer.writeValue(this.currency != null ? this.currency : "", out);
        }
    }

    @Override
    public void read(DataInputStream in) throws IOException {
        this.balance = new Double(in.readDouble());
        this.availableBalance = new Double(in.readDouble());
        long value = in.readLong();
        // Zero means no date, so a missing date and a date at epoch zero both read back as null.
        if (value != 0) {
            this.transactionDate = new Date(value);
        }
        // A null permission was written as false and reads back as Boolean false.
        this.permission = new Boolean(in.readBoolean());
        this.depositNumber = (String)Serializer.readValue(in);
        this.blockedAmount = new Double(in.readDouble());
        if (in.readBoolean()) {
            this.balance = null;
        }
        if (in.readBoolean()) {
            this.availableBalance = null;
        }
        if (in.readBoolean()) {
            this.blockedAmount = null;
        }
        this.currency = (String)Serializer.readValue(in);
    }

    @Override
    public short getTypeId() {
        return 16;
    }

}
