/*
 * Holds one payment's accounts, description, amount, fee, reference, two dates, status, disable
 * flag, currency and note, and converts them to and from a data stream. write and read walk the
 * fields in the same order, so both must change together. Nulls are written as empty strings, 0.0,
 * a zero time or false.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class PaymentDto extends Dto2 {
    private String serial;
    private String sourceAccount;
    private String destinationAccount;
    private String description;
    private Double amount;
    private Double fee;
    private String reference;
    private java.util.Date registerDate;
    private java.util.Date startDate;
    private String status;
    private Boolean disable;
    private String currency;
    private String note;

    public String getSerial() {
        return serial;
    }

    public String getSourceAccount() {
        return this.sourceAccount;
    }

    public String getDestinationAccount() {
        return this.destinationAccount;
    }

    public String getDescription() {
        return description;
    }

    public Double getAmount() {
        return this.amount;
    }

    public Double getFee() {
        return this.fee;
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

    public Boolean getDisable(){
        return this.disable;
    }

    public String getNote(){
        return note;
    }

    /**
     * Order matters: four strings, amount and fee as doubles, reference, two times, status, the
     * flag, then currency and note.
     */
    public void write(DataOutputStream _out) throws IOException {
        Serializer.writeValue(this.serial != null?this.serial:"", _out);
        Serializer.writeValue(this.sourceAccount != null?this.sourceAccount:"", _out);
        Serializer.writeValue(this.destinationAccount != null?this.destinationAccount:"", _out);
        Serializer.writeValue(this.description != null?this.description:"", _out);

        // A null amount or fee is written as 0.0, so after read both are always non-null Doubles.
        _out.writeDouble(this.amount != null?this.amount.doubleValue():0.0);
        _out.writeDouble(this.fee != null?this.fee.doubleValue():0.0);

        Serializer.writeValue(this.reference != null?this.reference:"", _out);

        // A missing date is written as 0.
        if (this.registerDate != null) {
            _out.writeLong(this.registerDate.getTime());
        } else {
            _out.writeLong(0);
        }

        if (this.startDate != null) {
            _out.writeLong(this.startDate.getTime());
        } else {
            _out.writeLong(0);
        }

        Serializer.writeValue(this.status!= null?this.status:"", _out);

        _out.writeBoolean(this.disable != null && this.disable.booleanValue());

        Serializer.writeValue(this.currency!= null?this.currency:"", _out);
        Serializer.writeValue(this.note!= null?this.note:"", _out);
    }

    public void read(DataInputStream in) throws IOException {
        this.serial = (String) Serializer.readValue(in);
        this.sourceAccount = (String) Serializer.readValue(in);
        this.destinationAccount = (String) Serializer.readValue(in);
        this.description = (String) Serializer.readValue(in);

        this.amount = new Double(in.readDouble());
        this.fee = new Double(in.readDouble());

        this.reference = (String) Serializer.readValue(in);

        long l = in.readLong();
        // Zero leaves the date unset, so a date at time 0 also reads back as null.
        if (l != 0) {
            this.registerDate = new Date(l);
        }

        l = in.readLong();
        if (l != 0) {
            this.startDate = new Date(l);
        }

        this.status = (String) Serializer.readValue(in);

        // Always non-null after read, since the stream holds a plain boolean.
        this.disable = new Boolean(in.readBoolean());

        this.currency = (String) Serializer.readValue(in);
        this.note = (String) Serializer.readValue(in);
    }

    /**
     * Type tag for this class, distinct from AutoTransferDto's 42 and CardsDto's 9.
     */
    public short getTypeId() {
        return 38;
    }

}
