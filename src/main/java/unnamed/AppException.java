/*
 * Checked exception type with a no-message constructor and a message constructor.
 */
package unnamed;

public class AppException extends Exception {

    public AppException() {
    }

    public AppException(String msg) {
        super(msg);
    }

}
