/*
 * Data object for one auto-transfer detail. write and read move its fields to and from a data
 * stream in one fixed order, and getTypeId gives the serializer type number 40. Null fields are
 * written as defaults: empty text, false or zero. After a round trip the Boolean and Double fields
 * come back non-null, and a date written as zero comes back null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class DestAutoTransferDetailDto extends Dto2 {

    private String sourceDeposit;
    private String destinationDeposit;
    private String serial;
    private String transactionSerial;
    private Boolean successful;
    private Double requestedAmount;
    private String docNumber;
    private Date transactionDate;
    private Date transferredDate;
    private Double transferredAmount;
    private String autoWithdrawalType;
    private String currency;

    public DestAutoTransferDetailDto() {
    }

    public String getSourceDeposit() {
        return sourceDeposit;
    }

    public String getDestinationDeposit() {
        return destinationDeposit;
    }

    public String getSerial() {
        return serial;
    }

    public String getTransactionSerial() {
        return transactionSerial;
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public Double getRequestedAmount() {
        return requestedAmount;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public Date getTransferredDate() {
        return transferredDate;
    }

    public Double getTransferredAmount() {
        return transferredAmount;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * This field order must match read exactly. Changing one side without the other, or changing
     * both, makes records already stored unreadable.
     */
    public void write(DataOutputStream os) throws IOException {
        Serializer.writeValue(sourceDeposit != null ? sourceDeposit : "", os);
        Serializer.writeValue(destinationDeposit != null ? destinationDeposit : "", os);
        Serializer.writeValue(serial != null ? serial : "", os);
        Serializer.writeValue(transactionSerial != null ? transactionSerial : "", os);
        // A null successful is stored as false and cannot be told apart from false after reading.
        os.writeBoolean(successful != null ? successful.booleanValue() : false);
        os.writeDouble(requestedAmount != null ? requestedAmount.doubleValue() : 0);
        Serializer.writeValue(docNumber != null ? docNumber : "", os);
        // Dates are stored as milliseconds since the epoch, and 0 stands for no date. A date
        // exactly at the epoch would therefore read back as null.
        os.writeLong(transactionDate != null ? transactionDate.getTime() : 0);
        os.writeLong(transferredDate != null ? transferredDate.getTime() : 0);
        os.writeDouble(transferredAmount != null ? transferredAmount.doubleValue() : 0);
        Serializer.writeValue(autoWithdrawalType != null ? autoWithdrawalType : "", os);
        Serializer.writeValue(currency != null ? currency : "", os);
    }

    /**
     * Reads fields in the same order write produced them.
     */
    public void read(DataInputStream is) throws IOException {
        sourceDeposit = (String) Serializer.readValue(is);
        destinationDeposit = (String) Serializer.readValue(is);
        serial = (String) Serializer.readValue(is);
        transactionSerial = (String) Serializer.readValue(is);
        successful = new Boolean(is.readBoolean());
        requestedAmount = new Double(is.readDouble());
        docNumber = (String) Serializer.readValue(is);

        long readLong = is.readLong();
        // A stored 0 leaves the field unset, which is null in a newly built object.
        if (readLong != 0) transactionDate = new Date(readLong);

        readLong = is.readLong();
        if (readLong != 0) transferredDate = new Date(readLong);

        transferredAmount = new Double(is.readDouble());
        // autoWithdrawalType has no getter, but it must still be read here to keep the stream
        // position in step with write.
        autoWithdrawalType = (String) Serializer.readValue(is);
        currency = (String) Serializer.readValue(is);
    }

    public short getTypeId() {
        return 40;
    }

    public String toString() {
        return "DestinationAutoTransferDetailDto{" +
                "sourceDeposit='" + sourceDeposit + '\'' +
                ", destinationDeposit='" + destinationDeposit + '\'' +
                ", serial='" + serial + '\'' +
                ", transactionSerial='" + transactionSerial + '\'' +
                ", successful=" + successful +
                ", requestedAmount=" + requestedAmount +
                ", docNumber='" + docNumber + '\'' +
                ", transactionDate=" + transactionDate +
                ", transferredDate=" + transferredDate +
                ", transferredAmount=" + transferredAmount +
                ", autoWithdrawalType='" + autoWithdrawalType + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }
}
