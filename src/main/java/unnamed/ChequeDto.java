/*
 * Carries one cheque's number, amount, status, type, dates and currency, exposed through getters,
 * and converts it to and from a binary stream. write replaces nulls with 0, 0.0 or an empty
 * string, and appends the register date and currency only in extended mode. read consumes both of
 * those fields unconditionally, so its layout matches extended output.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class ChequeDto extends Dto2 {

    private Long number;
    private Double amount;
    private String status;
    private String type;
    private Date changeStatusDate;
    private Date registerDate;
    private String currency;

    public Long getNumber() {
        return number;
    }

    public Double getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public Date getChangeStatusDate() {
        return changeStatusDate;
    }

    public String getType() {
        return type;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String toString() {
        return "ChequeDto{" +
                "number=" + number +
                ", amount=" + amount +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", changeStatusDate=" + changeStatusDate +
                ", registerDate=" + registerDate +
                ", currency=" + currency +
                '}';
    }

    public void write(DataOutputStream out) throws IOException {
        // Null number and amount are written as 0 and 0.0. read turns these into Long 0 and Double
        // 0.0, not null.
        out.writeLong(number != null ? number.longValue() : 0);
        out.writeDouble(amount != null ? amount.doubleValue() : 0.0);
        Serializer.writeValue(status != null ? status : "", out);
        Serializer.writeValue(type != null ? type : "", out);
        // A null date is written as 0, and read maps 0 back to null. A date at the epoch itself
        // therefore also reads back as null.
        out.writeLong(changeStatusDate != null ? changeStatusDate.getTime() : 0);

        if (isExtended()) {
            out.writeLong(registerDate != null ? registerDate.getTime() : 0);
            Serializer.writeValue(currency != null ? currency : "", out);
        }
    }

    /**
     * @param in Input stream to read cheque data from
     */
    public void read(DataInputStream in) throws IOException {
        // Fields are read in the exact order that write emits them. Any mismatch shifts every
        // later field.
        number = new Long(in.readLong());
        amount = new Double(in.readDouble());
        status = (String) Serializer.readValue(in);
        type = (String) Serializer.readValue(in);

        long changeStatusDateLong = in.readLong();
        if (changeStatusDateLong != 0) {
            changeStatusDate = new Date(changeStatusDateLong);
        }

        long registerDateLong = in.readLong();
        if (registerDateLong != 0) {
            registerDate = new Date(registerDateLong);
        }
        currency = (String) Serializer.readValue(in);
    }

    public short getTypeId() {
        return 53;
    }
}
