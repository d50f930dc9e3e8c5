/*
 * Holds one bill report line (paid flag, title, company and reference codes, amount, type, pay
 * date and currency) and moves it through a binary stream with type id 75. write emits the base
 * fields and then each field in declaration order, replacing null strings with empty ones and a
 * null date with 0; read must take them back in exactly that order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class BillReportDto extends Dto {
    private boolean paid;
    private String title;
    private String subCompanyCode;
    private String referenceNumber;
    private String amount;
    private String type;
    private Date payDate;
    private String currency;

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public Date getPayDate() {
        return payDate;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        stream.writeBoolean(paid);
        Serializer.writeValue(title != null ? title : "", stream);
        Serializer.writeValue(subCompanyCode != null ? subCompanyCode : "", stream);
        Serializer.writeValue(referenceNumber != null ? referenceNumber : "", stream);
        Serializer.writeValue(amount != null ? amount : "", stream);
        Serializer.writeValue(type != null ? type : "", stream);
        // A missing pay date is written as 0 milliseconds, which read treats as absent.
        stream.writeLong(payDate != null ? payDate.getTime() : 0L);
        Serializer.writeValue(currency != null ? currency : "", stream);
    }

    @Override
    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        // The read order must mirror write: the flag, five strings, the date as a long, then the
        // currency.
        paid = stream.readBoolean();
        title = (String) Serializer.readValue(stream);
        subCompanyCode = (String) Serializer.readValue(stream);
        referenceNumber = (String) Serializer.readValue(stream);
        amount = (String) Serializer.readValue(stream);
        type = (String) Serializer.readValue(stream);
        long time = stream.readLong();
        // Time 0 is the null marker, so payDate stays unset for it; a date of exactly the epoch
        // also reads back as unset.
        if (time != 0L) {
            payDate = new Date(time);
        }
        currency = (String) Serializer.readValue(stream);
    }

    @Override
    public String toString() {
        return "\nBillReportDto{" +
                "\n\ttitle='" + title + '\'' +
                "\n\tsubCompanyCode='" + subCompanyCode + '\'' +
                "\n\treferenceNumber='" + referenceNumber + '\'' +
                "\n\tamount='" + amount + '\'' +
                "\n\ttype='" + type + '\'' +
                "\n\tpayDate='" + payDate + '\'' +
                "\n\tcurrency='" + currency + '\'' +
                "\n\tpaid='" + paid + '\'';
    }

    @Override
    public short getTypeId() {
        return 75;
    }
}
