/*
 * Carries a deposit-to-deposit transfer request and serializes it after its parent's fields. write
 * sends the parent data first, then user id, request id, source, destination, amount, owner,
 * referral number and currency. read takes them back in that same order, so the two lists must be
 * changed together. No null flags are written, so a null number comes back as zero.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DepositTransferDto2 extends DepositTransferDto {
    /**
     * Has no getter; it is only written, read and printed.
     */
    private Long userId;
    private Long requestId;
    private String sourceDeposit;
    private String destinationDeposit;
    private Double amount;
    private String destinationDepositOwner;
    private String referralNumber;
    private String currency;

    @Override
    public short getTypeId() {
        return 3;
    }

    public String getSourceDeposit() {
        return this.sourceDeposit;
    }

    public Long getRequestId() {
        return this.requestId;
    }

    public String getDestinationDeposit() {
        return this.destinationDeposit;
    }

    public Double getAmount() {
        return this.amount;
    }

    public String getDestinationDepositOwner() {
        return this.destinationDepositOwner;
    }

    public String getReferralNumber() {
        return this.referralNumber;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String toString() {
        return new StringBuffer().append("DepositTransferDto{userId=").append(this.userId).append(", requestId=").append(this.requestId).append(", sourceDeposit='").append(this.sourceDeposit).append('\'').append(", destinationDeposit='").append(this.destinationDeposit).append('\'').append(", amount=").append(this.amount).append(", destinationDepositOwner='").append(this.destinationDepositOwner).append('\'').append(", referralNumber='").append(this.referralNumber).append('\'').append(", currency='").append(this.currency).append('\'').append('}').toString();
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        // The parent's fields come first on the stream, so read must call super.read before
        // reading its own fields.
        super.write(out);
        // A null user id or request id is written as 0 and reads back as Long 0, not null.
        out.writeLong(this.userId != null ? this.userId.longValue() : 0L);
        out.writeLong(this.requestId != null ? this.requestId.longValue() : 0L);
        // Null strings are written as empty strings.
        Serializer.writeValue(this.sourceDeposit != null ? this.sourceDeposit : "", out);
        Serializer.writeValue(this.destinationDeposit != null ? this.destinationDeposit : "", out);
        // A null amount goes out as 0.0 and comes back as Double 0.0.
        out.writeDouble(this.amount != null ? this.amount.doubleValue() : 0.0);
        Serializer.writeValue(this.destinationDepositOwner != null ? this.destinationDepositOwner : "", out);
        Serializer.writeValue(this.referralNumber != null ? this.referralNumber : "", out);
        Serializer.writeValue(this.currency != null ? this.currency : "", out);
    }

    @Override
    public void read(DataInputStream in) throws IOException {
        super.read(in);
        this.userId = new Long(in.readLong());
        this.requestId = new Long(in.readLong());
        this.sourceDeposit = (String)Serializer.readValue(in);
        this.destinationDeposit = (String)Serializer.readValue(in);
        this.amount = new Double(in.readDouble());
        this.destinationDepositOwner = (String)Serializer.readValue(in);
        this.referralNumber = (String)Serializer.readValue(in);
        this.currency = (String)Serializer.readValue(in);
    }

}
