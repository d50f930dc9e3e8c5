/*
 * Payment detail data object serialized field by field, with its input and output parameter arrays
 * each written as a count followed by the elements. write and read must keep the same order, and
 * getTypeId gives type number 47. Null scalars are written as defaults, and a null or empty array
 * is written as a count of zero.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PaymentDetailDto extends Dto2 {

    private String id;
    private String title;
    private String foreignTitle;
    private String description;
    private String foreignDescription;
    private Double fixAmount;
    private InputParameter[] inputParameters;
    private OutputParametersDto[] outputParameters;
    private String currency;

    public PaymentDetailDto () {
    }

    /**
     * The order here must match read; any change to one side must be made to the other.
     */
    public void write(DataOutputStream os) throws IOException {
        Serializer.writeValue(id != null ? id : "", os);
        Serializer.writeValue(title != null ? title : "", os);
        Serializer.writeValue(foreignTitle != null ? foreignTitle : "", os);
        Serializer.writeValue(description != null ? description : "", os);
        Serializer.writeValue(foreignDescription  != null ? foreignDescription  : "", os);
        os.writeDouble(fixAmount != null ? fixAmount.doubleValue() : 0);
        //write input param array to stream:
        if (inputParameters != null && inputParameters.length > 0) {
            // The count is written as an 8-byte long and checked on the way back by readCount.
            os.writeLong(inputParameters.length);
            for (int i = 0; i < inputParameters.length; i++) {
                // Each parameter writes its own fields straight after the count.
                inputParameters[i].write(os);
            }
        } else {
            // Null and empty both become zero, and read then leaves the field null, so an empty
            // array comes back as null.
            os.writeLong(0);
        }
        //write output param array to stream:
        if (outputParameters != null && outputParameters.length > 0) {
            os.writeLong(outputParameters.length);
            for (int i = 0; i < outputParameters.length; i++) {
                outputParameters[i].write(os);
            }
        } else {
            os.writeLong(0);
        }
        Serializer.writeValue(currency != null ? currency : "", os);
    }

    /**
     * Mirrors write. A count of zero skips the array, leaving the field as it was (null in a newly
     * built object).
     */
    public void read(DataInputStream is) throws IOException {
        id = (String) Serializer.readValue(is);
        title = (String) Serializer.readValue(is);
        foreignTitle = (String) Serializer.readValue(is);
        description = (String) Serializer.readValue(is);
        foreignDescription = (String) Serializer.readValue(is);
        // fixAmount is never null after reading, because write stores 0 for null.
        fixAmount = new Double(is.readDouble());
        //reading input param array from stream:
        int size = readCount(is);
        if (size != 0) {
            // Elements are collected in a Vector and then copied into an array sized from it.
            Vector inputs = new Vector();
            for(int i = 0; i < size; i++) {
                InputParameter param = new InputParameter();
                param.read(is);
                inputs.addElement(param);
            }
            inputParameters = new InputParameter[inputs.size()];
            inputs.copyInto(inputParameters);
        }
        //reading output param array from stream:
        size = readCount(is);
        if (size != 0) {
            Vector outputs = new Vector();
            for (int i = 0; i < size; i++) {
                OutputParametersDto param = new OutputParametersDto();
                param.read(is);
                outputs.addElement(param);
            }
            outputParameters = new OutputParametersDto[outputs.size()];
            outputs.copyInto(outputParameters);

        }
        // Currency is last in the stream, after both arrays.
        currency = (String) Serializer.readValue(is);
    }

    /**
     * Rejects counts that cannot be an int element count. For example, -1 or 2147483648 throws
     * IOException, while 3 returns 3.
     */
    private static int readCount(DataInputStream is) throws IOException {
        long count = is.readLong();
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new IOException("Invalid element count: " + count);
        }
        return (int) count;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Double getFixAmount() {
        return fixAmount;
    }

    public InputParameter[] getInputParameters() {
        return inputParameters;
    }

    public short getTypeId() {
        return 47;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * The array fields are rendered through Dto.arrayToString, and null arrays print as null.
     */
    public String toString() {
        return "PaymentDetailDto{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", foreignTitle='" + foreignTitle + '\'' +
                ", description='" + description + '\'' +
                ", foreignDescription='" + foreignDescription + '\'' +
                ", fixAmount=" + fixAmount +
                ", inputParameters=" + (inputParameters == null ? null : Dto.arrayToString(inputParameters)) +
                ", outputParameters=" + (outputParameters == null ? null : Dto.arrayToString(outputParameters)) +
                ", currency='" + currency + '\'' +
                '}';
    }
}
