/*
 * Carries the fields of a card transaction and serializes them to and from data streams, after the
 * fields that Dto itself writes and reads. write and read walk the fields in the same fixed order,
 * and getTypeId identifies this class with the number 12.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CardTransactionDto extends Dto {
    private Long userId;
    private Long requestId;
    private String destinationDeposit;
    private Double amount;
    private String owner;
    private Long referenceNumber;
    private boolean paymentId;
    private String currency;

    public Long getRequestId() {
        return requestId;
    }

    public String getDestinationDeposit() {
        return destinationDeposit;
    }

    public Double getAmount() {
        return amount;
    }

    public String getOwner() {
        return owner;
    }

    public Long getReferenceNumber() {
        return referenceNumber;
    }

    public boolean getPaymentId() {
        return paymentId;
    }

    public String getCurrency() {
        return currency;
    }

    public String toString() {
        return "CardTransactionDto{" +
                "userId=" + userId +
                ", requestId=" + requestId +
                ", destinationDeposit='" + destinationDeposit + '\'' +
                ", amount=" + amount +
                ", owner='" + owner + '\'' +
                ", referenceNumber=" + referenceNumber +
                ", paymentId=" + paymentId +
                ", currency=" + currency +
                '}';
    }

    /**
     * Writes the superclass fields first, then userId, requestId, destinationDeposit, amount,
     * owner, referenceNumber, paymentId and currency, in that order.
     */
    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        // Null values are written as 0, 0.0 or "", so after a round trip a null userId comes back
        // as the Long 0, not null; the same holds for every boxed and String field here.
        dos.writeLong((userId != null) ? userId.longValue() : 0L);
        dos.writeLong((requestId != null) ? requestId.longValue() : 0L);
        Serializer.writeValue((destinationDeposit != null) ? destinationDeposit : "", dos);
        dos.writeDouble((amount != null) ? amount.doubleValue() : 0.0);
        Serializer.writeValue((owner != null) ? owner : "", dos);
        dos.writeLong((referenceNumber != null) ? referenceNumber.longValue() : 0L);
        dos.writeBoolean(paymentId);
        Serializer.writeValue((currency != null) ? currency : "", dos);
    }

    /**
     * Must read in exactly the order write uses; swapping any two reads would shift every later
     * value in the stream.
     */
    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        userId = new Long(dis.readLong());
        requestId = new Long(dis.readLong());
        // The cast relies on the value at this point having been written from a String by write.
        destinationDeposit = (String) Serializer.readValue(dis);
        amount = new Double(dis.readDouble());
        owner = (String) Serializer.readValue(dis);
        referenceNumber = new Long(dis.readLong());
        paymentId = dis.readBoolean();
        currency = (String) Serializer.readValue(dis);
    }

    /**
     * Fixed type number 12 for this class.
     */
    public short getTypeId() {
        return 12;
    }
}
