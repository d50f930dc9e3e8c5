/*
 * Holds one automatic transfer's serial, source deposit number, note, two dates, status, a disable
 * flag and five transaction counters, and converts them to and from a data stream. write and read
 * handle the same fields in the same order, so each must change in step with the other. Null
 * values are written as defaults: empty strings, a zero time, or false.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class AutoTransferDto extends Dto2 {
    private String serial;
    private String sourceDepositNumber;
    private String note;
    private java.util.Date registerDate;
    private java.util.Date startDate;
    private String status;
    private Boolean disable;

    private long transactionCount;
    private long unProcessedCount;
    private long failedCount;
    private long suspendedCount;
    private long successTransactionCount;

    public String getSerial() {
        return serial;
    }

    public String getSourceDepositNumber() {
        return this.sourceDepositNumber;
    }

    public String getNote() {
        return note;
    }

    public Date getRegisterDate() {
        return this.registerDate;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTransactionCount() {
        return this.transactionCount;
    }

    /**
     * Field order here is the stream format: three strings, two times, status, the flag, then the
     * five counts. read expects exactly this sequence.
     */
    public void write(DataOutputStream out) throws IOException {
        Serializer.writeValue(this.serial != null?this.serial:"", out);
        Serializer.writeValue(this.sourceDepositNumber != null?this.sourceDepositNumber:"", out);
        Serializer.writeValue(this.note != null?this.note:"", out);

        // A missing date is written as 0, which read turns back into an unset date; a date set
        // exactly at time 0 therefore also reads back as null.
        out.writeLong(this.registerDate != null?this.registerDate.getTime():0);
        out.writeLong(this.startDate != null?this.startDate.getTime():0);

        Serializer.writeValue(this.status != null?this.status:"", out);

        // A null flag is written as false.
        out.writeBoolean(this.disable != null && this.disable.booleanValue());

        out.writeLong(this.transactionCount);
        out.writeLong(this.unProcessedCount);
        out.writeLong(this.failedCount);
        out.writeLong(this.suspendedCount);
        out.writeLong(this.successTransactionCount);
    }

    public void read(DataInputStream in) throws IOException {
        this.serial = (String) Serializer.readValue(in);
        this.sourceDepositNumber = (String) Serializer.readValue(in);
        this.note = (String) Serializer.readValue(in);

        // Only a nonzero time creates a Date; otherwise the field keeps its current value, null on
        // a fresh object.
        long l=in.readLong();
        if (l!=0) {
            this.registerDate = new Date(l);
        }

        l=in.readLong();
        if (l!=0) {
            this.startDate = new Date(l);
        }

        this.status = (String) Serializer.readValue(in);

        // After read the flag is always a Boolean, never null, because the stream holds a plain
        // boolean.
        this.disable = (in.readBoolean())?Boolean.TRUE:Boolean.FALSE;

        this.transactionCount = in.readLong();
        this.unProcessedCount = in.readLong();
        this.failedCount = in.readLong();
        this.suspendedCount = in.readLong();
        this.successTransactionCount = in.readLong();
    }

    /**
     * Type tag for this class; PaymentDto returns 38 and CardsDto 9.
     */
    public short getTypeId() {
        return 42;
    }

    public String toString() {
        return "AutoTransferDto{" +
                "serial='" + serial + '\'' +
                ", sourceDepositNumber='" + sourceDepositNumber + '\'' +
                ", note='" + note + '\'' +
                ", registerDate=" + registerDate +
                ", startDate=" + startDate +
                ", status='" + status + '\'' +
                ", disable=" + disable +
                ", transactionCount=" + transactionCount +
                ", unProcessedCount=" + unProcessedCount +
                ", failedCount=" + failedCount +
                ", suspendedCount=" + suspendedCount +
                ", successTransactionCount=" + successTransactionCount +
                '}';
    }
}
