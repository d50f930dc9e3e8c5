/*
 * Holds a bank branch's address, numeric code, fax, phone, name and branch code, and writes and
 * reads them as a fixed sequence on data streams. Null strings are written as empty strings and a
 * null code as 0, so the fields up to name are always present in the stream. The branch code is
 * appended only when isExtended is true. getTypeId returns 4 as the tag for this type.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BranchDto extends Dto2 {

    private String address;
    private Short code;
    private String faxNumber;
    private String phoneNumber;
    private String name;
    private String branchCode;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String toString() {
        return "BranchDto{" +
                "address='" + address + '\'' +
                ", BranchCode='" + branchCode + '\'' +
                ", code='" + code + '\'' +
                ", faxNumber='" + faxNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public void write(DataOutputStream dos) throws IOException {
        Serializer.writeValue(address != null ? address : "", dos);
        // The code goes out as a raw short rather than through Serializer, so read must use
        // readShort at the same position.
        dos.writeShort(code != null ? code.shortValue() : 0);
        Serializer.writeValue(faxNumber != null ? faxNumber : "", dos);
        Serializer.writeValue(phoneNumber != null ? phoneNumber : "", dos);
        Serializer.writeValue(name != null ? name : "", dos);
        // The branch code is the last field written and appears only for extended output.
        if (isExtended())
            Serializer.writeValue(branchCode != null ? branchCode : "", dos);
    }

    public void read(DataInputStream dis) throws IOException {
        address = (String) Serializer.readValue(dis);
        // The value is always wrapped in a Short, so after read code is never null, even when 0
        // was written in place of a null code.
        code = new Short(dis.readShort());
        faxNumber = (String) Serializer.readValue(dis);
        phoneNumber = (String) Serializer.readValue(dis);
        name = (String) Serializer.readValue(dis);
        branchCode = (String) Serializer.readValue(dis);
    }

    public short getTypeId() {
        return 4;
    }
}
