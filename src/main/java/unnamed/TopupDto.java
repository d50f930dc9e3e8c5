/*
 * Top-up record that serializes after its Dto base fields: six strings through Serializer, then
 * the transaction id as an eight-byte long. read and write must keep the same field order, which
 * puts amount before appliedAmount.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TopupDto extends Dto {

    private String title;
    private String foreignTitle;
    private String referenceNumber;
    private String currency;
    private String appliedAmount;
    private String amount;
    private Long transactionId;

    public String getTitle() {
        return title;
    }

    public String getForeignTitle() {
        return foreignTitle;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAmount() {
        return amount;
    }

    public Long getTransactionId() { return transactionId; }

    public void read(DataInputStream dis) throws IOException {
        super.read(dis);
        title = (String) Serializer.readValue(dis);
        foreignTitle = (String) Serializer.readValue(dis);
        referenceNumber = (String) Serializer.readValue(dis);
        currency = (String) Serializer.readValue(dis);
        amount = (String) Serializer.readValue(dis);
        appliedAmount = (String) Serializer.readValue(dis);
        // Always produces a Long, so after a round trip an id that was null reads back as 0.
        transactionId = new Long(dis.readLong());
    }

    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        // Null strings are written as empty strings, so they read back as "" and not as null.
        Serializer.writeValue(title != null ? title : "", dos);
        Serializer.writeValue(foreignTitle != null ? foreignTitle : "", dos);
        Serializer.writeValue(referenceNumber != null ? referenceNumber : "", dos);
        Serializer.writeValue(currency != null ? currency : "", dos);
        Serializer.writeValue(amount != null ? amount : "", dos);
        Serializer.writeValue(appliedAmount != null ? appliedAmount : "", dos);
        dos.writeLong(transactionId != null ? transactionId.longValue() : 0);
    }

    /**
     * transactionId is left out of this text.
     */
    public String toString() {
        return "TopupDto{" +
                "\n  title='" + title + '\'' +
                "\n,  foreignTitle='" + foreignTitle + '\'' +
                "\n,  referenceNumber='" + referenceNumber + '\'' +
                "\n,  currency='" + currency + '\'' +
                "\n,  amount='" + amount + '\'' +
                "\n,  appliedAmount='" + appliedAmount + '\'' +
                ",}";
    }

    /**
     * Returns the constant 74 as this type's id.
     */
    public short getTypeId() {
        return 74;
    }

}
