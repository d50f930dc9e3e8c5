/*
 * Serializable deposit record with a number, group, currency, IBAN, status byte and
 * cheque-withdrawal flag. Serializer handles the strings, and DataOutputStream and DataInputStream
 * handle the number and flag fields. write replaces null strings with "" and a null group with 0,
 * so the receiver never sees nulls. getTypeId returns a fixed id, 18.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wire form: number, group, currency, then iban, status and cheque flag only when
 * isExtended() is true.
 */
public class DepositDto extends Dto2 {

    private String number;
    private Integer group;
    private String currency;
    private String ibanNumber;
    private byte status;
    private boolean chequeAsWithdrawalMethod;

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Integer getGroup() {
        return this.group;
    }

    public String getCurrency() {
        return this.currency;
    }

    public boolean isChequeAsWithdrawalMethod() {
        return this.chequeAsWithdrawalMethod;
    }

    public String toString() {
        return "DepositDto{number='" + this.number + '\'' + ", group=" + this.group + ", currency=" + this.currency + ", ibanNumber=" + this.ibanNumber + ", status=" + ((int) this.status) + ", isChequeAsWithdrawalMethod=" + this.chequeAsWithdrawalMethod + '}';
    }

    public void write(DataOutputStream dataOutputStream) throws IOException {
        Serializer.writeValue(this.number != null ? this.number : "", dataOutputStream);
        // The group goes out as a full int taken from its short value; for example, group 5 is
        // written as the int 5.
        dataOutputStream.writeInt(this.group != null ? this.group.shortValue() : 0);
        Serializer.writeValue(this.currency != null ? this.currency : "", dataOutputStream);
        if (isExtended()) {
            Serializer.writeValue(this.ibanNumber != null ? this.ibanNumber : "", dataOutputStream);
            dataOutputStream.writeByte(this.status);
            dataOutputStream.writeBoolean(this.chequeAsWithdrawalMethod);
        }
    }

    /**
     * Reads the extended fields unconditionally, while write emits them only when
     * isExtended() is true.
     */
    public void read(DataInputStream dataInputStream) throws IOException {
        // Fields are read in the same order write emits them: number, group, currency, and then
        // the extended fields.
        this.number = (String) Serializer.readValue(dataInputStream);
        // read always builds a non-null Integer, so a group written from null comes back as 0.
        this.group = new Integer(dataInputStream.readInt());
        this.currency = (String) Serializer.readValue(dataInputStream);
        this.ibanNumber = (String) Serializer.readValue(dataInputStream);
        this.status = dataInputStream.readByte();
        this.chequeAsWithdrawalMethod = dataInputStream.readBoolean();
    }

    public short getTypeId() {
        return (short) 18;
    }
}
