/*
 * Carries a cheque's number, amount, status, date and currency through a binary stream with type
 * id 13. write emits the base fields and then these in that order, with nulls as 0 or empty
 * strings, and read must consume the same order; a zero time leaves date null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class ChequeStatusDto extends Dto {
    private Long number;
    private Double amount;
    private String status;
    private Date date;
    private String currency;

    @Override
    public String toString() {
        return "ChequeStatusDto{" +
                "number=" + number +
                ", amount=" + amount +
                ", status='" + status + '\'' +
                ", currency=" + currency +
                '}';
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        stream.writeLong(number != null ? number.longValue() : 0L);
        stream.writeDouble(amount != null ? amount.doubleValue() : 0.0);
        Serializer.writeValue(status != null ? status : "", stream);
        stream.writeLong(date != null ? date.getTime() : 0L);
        Serializer.writeValue(currency != null ? currency : "", stream);
    }

    @Override
    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        // Number and amount are always rebuilt as objects, so a null written as 0 reads back as 0.
        number = new Long(stream.readLong());
        amount = new Double(stream.readDouble());
        status = (String) Serializer.readValue(stream);
        long time = stream.readLong();
        if (time != 0L) {
            date = new Date(time);
        }
        currency = (String) Serializer.readValue(stream);
    }


    @Override
    public short getTypeId() {
        return 13;
    }
}
