/*
 * Mutable holder pairing a response message with its Dto, with plain getters and setters and no
 * checks.
 */
package unnamed;

public class ResponseHolder {
    String message;
    Dto dto;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Dto getDto() {
        return this.dto;
    }

    public void setDto(Dto dto) {
        this.dto = dto;
    }
}
