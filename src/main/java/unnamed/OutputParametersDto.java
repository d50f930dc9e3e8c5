/*
 * Serializable record for an output parameter: id, title, foreign title and a protected flag.
 * write replaces null strings with "" and a null flag with false. read fills the fields in the
 * same order and always creates a Boolean, so a null flag comes back as FALSE after a round trip.
 * getTypeId returns 49.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class OutputParametersDto extends Dto2 {

    private String id;
    private String title;
    private String foreignTitle;
    private Boolean isProtected;

    public void write(DataOutputStream dataOutputStream) throws IOException {
        Serializer.writeValue(this.id != null ? this.id : "", dataOutputStream);
        Serializer.writeValue(this.title != null ? this.title : "", dataOutputStream);
        Serializer.writeValue(this.foreignTitle != null ? this.foreignTitle : "", dataOutputStream);
        // Both null and FALSE go out as false, so the two cannot be told apart once written.
        dataOutputStream.writeBoolean(this.isProtected != null && this.isProtected.booleanValue());
    }

    public void read(DataInputStream dataInputStream) throws IOException {
        this.id = (String) Serializer.readValue(dataInputStream);
        this.title = (String) Serializer.readValue(dataInputStream);
        this.foreignTitle = (String) Serializer.readValue(dataInputStream);
        this.isProtected = new Boolean(dataInputStream.readBoolean());
    }

    public short getTypeId() {
        return (short) 49;
    }

    public String toString() {
        return "OutputParametersDto{id='" + this.id + '\'' + ", title='" + this.title + '\'' + ", foreignTitle='" + this.foreignTitle + '\'' + ", isProtected=" + this.isProtected + '}';
    }
}
