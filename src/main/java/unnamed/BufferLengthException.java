package unnamed;

/**
 * Thrown when an output buffer is too short or the last block is incomplete.
 */
public class BufferLengthException extends RuntimeException {
    /**
     * Unchecked, so the methods that throw it need not declare it.
     */
    public BufferLengthException(String msg) {
        super(msg);
    }
}
