package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Base of every server reply: the success flag, message, error code and reply date come first on
 * the wire, before the fields of the subclass. A reply that carries only the success flag decodes
 * to a bare Dto.
 */
public class Dto extends Dto2 {
    private Boolean success;
    private String message;
    private String errorCode;
    private Date date;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        // An absent flag counts as failure.
        return success != null && success.booleanValue();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The success flag is one byte: -1 absent, 0 false, 1 true.
     */
    public void write(DataOutputStream out) throws IOException {
        out.writeByte(success == null ? -1 : (success.booleanValue() ? 1 : 0));
        Serializer.writeValue(message, out);
        Serializer.writeValue(errorCode, out);
        Serializer.writeValue(date, out);
    }

    public void read(DataInputStream in) throws IOException {
        byte flag = in.readByte();
        // Any negative byte reads as absent. Any other byte than 1 reads as false; for example, 2
        // gives false.
        success = flag < 0 ? null : new Boolean(flag == 1);
        // Read order mirrors write; a subclass's read must call this first, as its write calls
        // super.write first.
        message = (String) Serializer.readValue(in);
        errorCode = (String) Serializer.readValue(in);
        date = (Date) Serializer.readValue(in);
    }

    public short getTypeId() {
        return 2;
    }

    /**
     * A null array gives "null". Elements are joined with ", ", so two elements a and b give "[a,
     * b]".
     */
    public static String arrayToString(Object[] array) {
        if (array == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(array[i]);
        }
        return sb.append(']').toString();
    }

    public String toString() {
        return "Dto{success=" + success + ", message='" + message + "', errorCode='" + errorCode
                + "', date=" + date + '}';
    }
}
