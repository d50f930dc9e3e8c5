/*
 * Holds one loan's code, title, description and balance, and defines its binary layout. write
 * emits the code, description, title and then the balance; read takes them in that same order.
 * getTypeId tags the record with 27.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LoanDetail extends Dto2 {

    private String code;
    private Double balance;
    private String title;
    private String description;

    public LoanDetail() {
    }

    public String getCode() {
        return code;
    }

    public Double getBalance() {
        return balance;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void write(final DataOutputStream dataOutputStream) throws IOException {
        // The stream order is code, description, title, balance, which is not the field order.
        // read relies on that order, so both methods must change together.
        Serializer.writeValue(code != null ? code : "", dataOutputStream);
        Serializer.writeValue(description != null ? description : "", dataOutputStream);
        Serializer.writeValue(title != null ? title : "", dataOutputStream);
        // A null balance is sent as 0.0 and returns as Double 0.0 after read, never as null.
        dataOutputStream.writeDouble(balance != null ? balance.doubleValue() : 0.0);
    }

    @Override
    public void read(final DataInputStream dataInputStream) throws IOException {
        code = (String) Serializer.readValue(dataInputStream);
        description = (String) Serializer.readValue(dataInputStream);
        title = (String) Serializer.readValue(dataInputStream);
        balance = new Double(dataInputStream.readDouble());
    }

    @Override
    public short getTypeId() {
        return 27;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("LoanInfoDto{").append("code='").append(code).append('\'').append(", balance=").append(balance).append(", title='").append(title).append('\'').append(", description='").append(description).append('\'').append('}');
        return sb.toString();
    }
}
