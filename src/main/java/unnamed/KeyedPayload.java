/*
 * Pairs a byte array with an Account2 key and exposes both through getters only.
 */
package unnamed;

public class KeyedPayload implements Account2 {

    private byte[] data;
    private Account2 key;

    public byte[] getData() {
        return data;
    }

    public Account2 getKey() {
        return key;
    }
}
