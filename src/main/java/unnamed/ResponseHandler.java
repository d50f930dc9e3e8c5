package unnamed;

/**
 * Callback with one method for a long timestamp and one for a raw byte payload.
 */
public interface ResponseHandler {
    public void onTimestamp(long ts);
    public void onPayload(byte[] data);
}
