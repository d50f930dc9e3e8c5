/*
 * Describes a periodic request on a deposit: deposit number, a duration length and type, a request
 * type and an id. It extends Dto2, but write and read cover only these five fields, in one fixed
 * order, so the extended flag is not carried in the stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PeriodicRequest extends Dto2 {

    private String depositNumber;
    /**
     * Has no accessor here; only read assigns it.
     */
    private Short durationLength;
    private String durationType;
    private String requestType;
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public String getDepositNumber() {
        return depositNumber;
    }

    public void setDepositNumber(String depositNumber) {
        this.depositNumber = depositNumber;
    }

    public void write(DataOutputStream dataOutputStream) throws IOException {
        Serializer.writeValue(depositNumber != null ? depositNumber : "", dataOutputStream);
        // Null wrapper values go out as 0 and come back from read as 0, not null; null strings go
        // out as empty strings.
        dataOutputStream.writeShort(durationLength != null ? durationLength.shortValue() : 0);
        Serializer.writeValue(durationType != null ? durationType : "", dataOutputStream);
        Serializer.writeValue(requestType != null ? requestType : "", dataOutputStream);
        dataOutputStream.writeLong(id != null ? id.longValue() : 0L);
    }

    public void read(DataInputStream dataInputStream) throws IOException {
        depositNumber = (String) Serializer.readValue(dataInputStream);
        // Boxes the primitives just read, so after read durationLength and id are never null.
        durationLength = new Short(dataInputStream.readShort());
        durationType = (String) Serializer.readValue(dataInputStream);
        requestType = (String) Serializer.readValue(dataInputStream);
        id = new Long(dataInputStream.readLong());
    }

    public short getTypeId() {
        return 31;
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("PeriodicRequestDto{");
        sb.append("depositNumber='").append(depositNumber).append('\'');
        sb.append(", durationLength=").append(durationLength);
        sb.append(", durationType='").append(durationType).append('\'');
        sb.append(", requestType='").append(requestType).append('\'');
        // The id is quoted like a string in this text.
        sb.append(", id='").append(id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
