package unnamed;

/**
 * Holds a response message together with its decoded dto; fields are package-visible and may be
 * null.
 */
public class ResponseHolder {
    String message;
    GeneralDto dto;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GeneralDto getDto() {
        return this.dto;
    }

    public void setDto(GeneralDto dto) {
        this.dto = dto;
    }
}
