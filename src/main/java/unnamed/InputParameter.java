/*
 * Carries the description of one input parameter and serializes it to and from a data stream.
 * write and read must visit the fields in the same order. That order is three strings, the
 * protected flag, a count followed by that many style strings, and then the maximum and minimum
 * lengths as shorts. getTypeId returns a fixed identifier for this type.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class InputParameter extends Dto2 {
    private String paramId;
    private String title;
    private String foreignTitle;
    private Boolean isProtected;
    private String[] inputStyle;
    private Short maxValueLength;
    private Short minValueLength;

    public void write(DataOutputStream out) throws IOException {
        // Null strings are written as empty strings, a null flag as false and null lengths as 0.
        // As a result, reading back what was written gives non-null values where nulls were.
        Serializer.writeValue(paramId!=null?paramId:"", out);
        Serializer.writeValue(title!=null?title:"", out);
        Serializer.writeValue(foreignTitle!=null?foreignTitle:"", out);
        out.writeBoolean(isProtected != null && isProtected.booleanValue());
        if (inputStyle != null && inputStyle.length > 0) {
            out.writeInt(inputStyle.length);
            for (int i = 0; i < inputStyle.length; i++) {
                Serializer.writeValue(inputStyle[i]!=null?inputStyle[i]:"", out);
            }
        } else {
            out.writeInt(0);
        }
        out.writeShort(maxValueLength!=null?maxValueLength.shortValue():0);
        out.writeShort(minValueLength!=null?minValueLength.shortValue():0);
    }

    public void read(DataInputStream in) throws IOException {
        paramId = (String) Serializer.readValue(in);
        title = (String) Serializer.readValue(in);
        foreignTitle = (String) Serializer.readValue(in);
        isProtected = new Boolean(in.readBoolean());
        int len = in.readInt();
        // A zero or negative count skips the loop and leaves inputStyle as it was, which is null
        // on a freshly created object.
        if (len > 0) {
            inputStyle = new String[len];
            for (int i = 0; i < len; i++) {
                inputStyle[i] = (String) Serializer.readValue(in);
            }
        }
        maxValueLength = new Short(in.readShort());
        minValueLength = new Short(in.readShort());
    }

    public String getParamId() {
        return paramId;
    }

    public String getTitle() {
        return title;
    }

    public Short getMaxValueLength() {
        return maxValueLength;
    }

    public short getTypeId() {
        return 48;
    }

    public String toString() {
        return "InputParametersDto{" +
                "id='" + paramId + '\'' +
                ", title='" + title + '\'' +
                ", foreignTitle='" + foreignTitle + '\'' +
                ", isProtected=" + isProtected +
                ", inputStyle=" + (inputStyle == null ? null : Dto.arrayToString(inputStyle)) +
                ", maxValueLength=" + maxValueLength +
                ", minValueLength=" + minValueLength +
                '}';
    }
}
