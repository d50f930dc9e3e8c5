/*
 * Carries one payment parameter: an id, a title, a foreign title, a value and an optional date. It
 * writes and reads them on data streams, using Serializer for the strings. Null strings are
 * written as empty strings. The date goes out as epoch milliseconds only when isExtended is true,
 * with 0 for a null date. getName and getTitle both return title, and getTypeId returns 50.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class PaymentParameterDto extends Dto2 {

    private String id;
    private String title;
    private String foreignTitle;
    private String value;
    private Date date;

    public void write(DataOutputStream dos) throws IOException {
        Serializer.writeValue(id != null ? id : "", dos);
        Serializer.writeValue(title != null ? title : "", dos);
        Serializer.writeValue(foreignTitle != null ? foreignTitle : "", dos);
        Serializer.writeValue(value != null ? value : "", dos);
        if (isExtended()) {
            dos.writeLong(date != null ? date.getTime() : 0);
        }
    }

    public void read(DataInputStream dis) throws IOException {
        id = (String) Serializer.readValue(dis);
        title = (String) Serializer.readValue(dis);
        foreignTitle = (String) Serializer.readValue(dis);
        value = (String) Serializer.readValue(dis);
        long dateTicks =  dis.readLong();
        // A stored 0 leaves date null, so a null date written as 0 reads back as null rather than
        // as the start of the epoch.
        if (dateTicks != 0)
            date = new Date(dateTicks);
    }

    public short getTypeId() {
        return 50;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public Date getDate() {
        return date;
    }

    public String toString() {
        return "PaymentParameterDto{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", foreignTitle='" + foreignTitle + '\'' +
                ", value='" + value + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
