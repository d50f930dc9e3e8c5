/*
 * Holds one card bill payment record and moves it to and from a binary stream. write lets the Dto
 * base write its part first, then emits record id, pay id, type, reference number, user id,
 * request id, amount, pay time and currency in that fixed order, and read must consume them in
 * exactly the same order. Null fields go out as 0 or an empty string, so after a round trip
 * numeric fields come back as 0 rather than null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class CardBillPaymentDto extends Dto {

    private Long recordId;

    private Long payId;
    private String type;
    private String referenceNumber;
    private Long userId;
    private Long requestId;
    private Double amount;
    private Date payTime;
    private String currency;

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getPayId() {
        return payId;
    }

    public void setPayId(Long payId) {
        this.payId = payId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public Double getAmount() {
        return amount;
    }


    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Prints recordId under the name id and appends the base class text at the end.
     */
    public String toString() {
        return "CardBillPaymentDto{" +
                "id=" + recordId +
                ", payId=" + payId +
                ", type='" + type + '\'' +
                ", referenceNumber='" + referenceNumber + '\'' +
                ", userId=" + userId +
                ", requestId=" + requestId +
                ", amount=" + amount +
                ", payTime=" + payTime +
                ", currency=" + currency +
                "} " + super.toString();
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        // Each null number is written as 0, and read turns it into a boxed 0, so a null id sent
        // here arrives as 0, not null.
        out.writeLong(recordId != null ? recordId.longValue() : 0);
        out.writeLong(payId != null ? payId.longValue() : 0);
        // Strings pass through Serializer.writeValue, with null replaced by an empty string.
        Serializer.writeValue(type != null ? type : "", out);
        Serializer.writeValue(referenceNumber != null ? referenceNumber : "", out);
        out.writeLong(userId != null ? userId.longValue() : 0);
        out.writeLong(requestId != null ? requestId.longValue() : 0);
        out.writeDouble(amount != null ? amount.doubleValue() : 0);
        // The pay time travels as epoch milliseconds, or 0 when there is no date.
        out.writeLong(payTime != null ? payTime.getTime() : 0);
        Serializer.writeValue(currency != null ? currency : "", out);
    }

    public void read(DataInputStream in) throws IOException {
        // Base fields are read first, which mirrors the order used by write.
        super.read(in);
        recordId = new Long(in.readLong());
        payId = new Long(in.readLong());
        type = (String) Serializer.readValue(in);
        referenceNumber = (String) Serializer.readValue(in);
        userId = new Long(in.readLong());
        requestId = new Long(in.readLong());
        amount = new Double(in.readDouble());
        // Only a positive timestamp builds a Date; 0 or a negative value leaves payTime as it was,
        // so a fresh object keeps null.
        long date = in.readLong();
        if (date > 0) {
            payTime = new Date(date);
        }
        currency = (String) Serializer.readValue(in);
    }

    /**
     * Fixed type id for this class, distinct from the 11 and 14 returned by the other DTO classes
     * here.
     */
    public short getTypeId() {
        return 7;
    }

}
