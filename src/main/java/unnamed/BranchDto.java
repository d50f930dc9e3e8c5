package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Bank branch details; type code 4 tags this layout.
 */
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

    /**
     * Printed field order differs from the wire order.
     */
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

    /**
     * Wire order is address, code, fax, phone, name, then branchCode only in the extended format.
     * Null strings are written as "" and a null code as 0.
     */
    public void writeFields(DataOutputStream dos) throws IOException {
        Serializer.write(address != null ? address : "", dos);
        dos.writeShort(code != null ? code.shortValue() : 0);
        Serializer.write(faxNumber != null ? faxNumber : "", dos);
        Serializer.write(phoneNumber != null ? phoneNumber : "", dos);
        Serializer.write(name != null ? name : "", dos);
        if (isExtendedFormat())
            Serializer.write(branchCode != null ? branchCode : "", dos);
    }

    public void readFields(DataInputStream dis) throws IOException {
        address = (String) Serializer.read(dis);
        // The code is always read back as a Short, so 0 can't be told apart from a missing value.
        code = new Short(dis.readShort());
        faxNumber = (String) Serializer.read(dis);
        phoneNumber = (String) Serializer.read(dis);
        name = (String) Serializer.read(dis);
        // readFields must keep the same order as writeFields.
        branchCode = (String) Serializer.read(dis);
    }

    public short typeCode() {
        return 4;
    }
}
