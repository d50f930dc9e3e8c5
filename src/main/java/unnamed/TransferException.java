/*
 * Checked exception that carries an optional message and adds no fields of its own.
 */
package unnamed;

public class TransferException extends Exception {
    public TransferException() {
    }

    public TransferException(String s) {
        super(s);
    }
}
