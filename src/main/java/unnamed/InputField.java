package unnamed;

/**
 * Account-number field of the transfer flow. As the user types, commit normalises the text and
 * pushes it to the attached list as its filter.
 */
public interface InputField {

    String getValue();

    void setText(String value);

    boolean isValid();

    /**
     * Empties the field.
     */
    void clear();

    /**
     * The list that commit hands the normalised text to, as its filter.
     */
    void setChoiceList(TitleListener list);

    /**
     * Normalises the text, passes it to the list and returns it.
     */
    String commit();
}
