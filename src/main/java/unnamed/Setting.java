package unnamed;

/**
 * One stored setting: a "name=value" record of the settings store and its record id.
 */
public class Setting {

    private String name;
    private String value;
    /**
     * recordId stays 0 until setRecordId is called. Name and value stay null until they are set.
     */
    private int recordId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
