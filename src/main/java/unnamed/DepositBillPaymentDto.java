/*
 * Holds one bill payment made from a deposit and moves it through a binary stream. Its own fields
 * come after those of DepositTransferDto, which write and read handle first through super. Both
 * methods must keep the same field order: two longs, two strings, two more longs, a double, a long
 * timestamp and a final string. Null fields are written as 0, 0.0 or an empty string, so a read
 * gives numbers and strings rather than nulls, except payTime.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * This class represents a bill payment made from a deposit.
 *
 */
public class DepositBillPaymentDto
        extends DepositTransferDto
{
    private Long depositId;
    private Long payId;
    private String type;
    private String referenceNumber;
    private Long userId;
    private Long requestId;
    private Double amount;
    private Date payTime;
    private String currency;

    public Long getDepositId()
    {
        return depositId;
    }

    public Long getPayId()
    {
        return payId;
    }

    public String getType()
    {
        return type;
    }

    public String getReferenceNumber()
    {
        return referenceNumber;
    }

    public Long getUserId()
    {
        return userId;
    }

    public Long getRequestId()
    {
        return requestId;
    }

    public Double getAmount()
    {
        return amount;
    }

    public Date getPayTime()
    {
        return payTime;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String toString()
    {
        // The deposit id is printed under the key "id". The superclass text follows after a space.
        return "DepositBillPaymentDto{" +
                "id=" + depositId +
                ", payId=" + payId +
                ", type='" + type + '\'' +
                ", referenceNumber='" + referenceNumber + '\'' +
                ", userId=" + userId +
                ", requestId=" + requestId +
                ", amount=" + amount +
                ", payTime=" + payTime +
                ", currency=" + currency +
                '}' + " " +
                super.toString();
    }

    public void write(DataOutputStream out)
            throws IOException
    {
        super.write(out);
        // A null id goes out as 0. read turns that back into Long 0, not null, so null ids do not
        // survive a round trip.
        out.writeLong(this.depositId != null ? this.depositId.longValue() : 0);
        out.writeLong(this.payId != null ? this.payId.longValue() : 0);
        // Null strings are written as empty strings, so the reader never has to handle a missing
        // value in the stream.
        Serializer.writeValue(this.type != null ? this.type : "", out);
        Serializer.writeValue(this.referenceNumber != null ? this.referenceNumber : "", out);
        out.writeLong(this.userId != null ? this.userId.longValue() : 0);
        out.writeLong(this.requestId != null ? this.requestId.longValue() : 0);
        out.writeDouble(this.amount != null ? this.amount.doubleValue() : 0.0);
        // A null payTime is written as timestamp 0, which read takes to mean no time.
        out.writeLong(this.payTime != null ? this.payTime.getTime() : 0L);
        Serializer.writeValue(this.currency != null ? this.currency : "", out);
    }

    public void read(DataInputStream in)
            throws IOException
    {
        super.read(in);
        // This order must match write exactly, or every later field, including those of any
        // subclass, is read from the wrong bytes.
        this.depositId = new Long(in.readLong());
        this.payId = new Long(in.readLong());
        this.type = (String)Serializer.readValue(in);
        this.referenceNumber = (String)Serializer.readValue(in);
        this.userId = new Long(in.readLong());
        this.requestId = new Long(in.readLong());
        this.amount = new Double(in.readDouble());
        long time = in.readLong();
        // Only a positive timestamp creates a Date. A 0 written for a null payTime leaves the
        // field null.
        if (time > 0) {
            this.payTime = new Date(time);
        }
        this.currency = (String)Serializer.readValue(in);
    }

    public short getTypeId()
    {
        return 62;
    }
}
