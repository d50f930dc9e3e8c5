/*
 * Holds one stored record's fields, and writes a subset of them to a data stream and reads them
 * back in a fixed order. Two copyFrom overloads fill the owner and extra fields from transfer and
 * card transaction DTOs. write and read must stay in step: they handle the same nine values in the
 * same order, so any change to one needs the same change to the other.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class StoredRecord extends Dto2 {
    private String label;
    private String code;
    private int recordType;
    private String description;
    private String owner;
    private String category;
    private boolean deleted;
    private CalendarDate group;
    private String key;
    private byte status;
    private String note;
    private String tag;
    private Date updatedAt;
    private String reference;
    private Date createdAt;
    private int priority;
    private String extra;
    /**
     * New records start enabled, and read never changes this flag.
     */
    private boolean enabled = true;

    /**
     * Copies only the destination owner and the currency; all other fields keep their current
     * values.
     */
    public void copyFrom(DepositTransferDto2 dto) {
        this.owner = dto.getDestinationDepositOwner();
        this.extra = dto.getCurrency();
    }

    /**
     * Sets the same two fields, taken from the card transaction's owner and currency.
     */
    public void copyFrom(CardTransactionDto dto) {
        this.owner = dto.getOwner();
        this.extra = dto.getCurrency();
    }

    public int getRecordType() {
        return this.recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getReference() {
        return this.reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public byte getStatus() {
        return this.status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public CalendarDate getGroup() {
        return this.group;
    }

    public void setGroup(CalendarDate group) {
        this.group = group;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The written order is label, code, description, createdAt, reference, status, category,
     * updatedAt, extra. Null strings are written as empty strings and a null date as 0, so null
     * and empty values cannot be told apart once written. Owner, note, key, tag, group, priority,
     * record type and the two flags are not written at all.
     */
    public void write(DataOutputStream out) throws IOException {
        Serializer.writeValue(this.label != null ? this.label : "", out);
        Serializer.writeValue(this.code != null ? this.code : "", out);
        Serializer.writeValue(this.description != null ? this.description : "", out);
        out.writeLong(this.createdAt != null ? this.createdAt.getTime() : 0L);
        Serializer.writeValue(this.reference != null ? this.reference : "", out);
        out.writeByte(this.status);
        Serializer.writeValue(this.category != null ? this.category : "", out);
        out.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : 0L);
        Serializer.writeValue(this.extra != null ? this.extra : "", out);
    }

    /**
     * Reads the values in exactly the order write produces them; any mismatch would shift every
     * later field.
     */
    public void read(DataInputStream in) throws IOException {
        this.label = (String) Serializer.readValue(in);
        this.code = (String) Serializer.readValue(in);
        this.description = (String) Serializer.readValue(in);
        // A stored time of 0 or less leaves createdAt untouched, so a date written from null stays
        // null on a fresh object. For example, 0 skips the assignment, while 1,000 becomes one
        // second after the epoch.
        long createdAt = in.readLong();
        if (createdAt > 0L) {
            this.createdAt = new Date(createdAt);
        }
        this.reference = (String) Serializer.readValue(in);
        this.status = in.readByte();
        this.category = (String) Serializer.readValue(in);
        long updatedAt = in.readLong();
        if (updatedAt > 0L) {
            this.updatedAt = new Date(updatedAt);
        }
        this.extra = (String) Serializer.readValue(in);
    }

    public short getTypeId() {
        return 0;
    }
}
