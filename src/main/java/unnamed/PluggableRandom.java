/*
 * A java.util.Random subclass that draws its bytes from a ResponseHandler, not from Random's own
 * generator. The source is a CounterModeCipher built on a Sha1Digest. Seeds are passed to the
 * source through onTimestamp, and bytes are requested through onPayload. nextInt and next assemble
 * those bytes big-endian into ints.
 */
package unnamed;

import java.util.Random;

public class PluggableRandom extends Random {

    /**
     * A single static source that is shared by every instance made with the no-argument
     * constructor, so all of them draw from one stream.
     */
    private static final ResponseHandler defaultSource = new CounterModeCipher(new Sha1Digest());
    private static final ResponseHandler secondarySource = new CounterModeCipher(new Sha1Digest());
    protected ResponseHandler source;

    public PluggableRandom() {
        this(defaultSource);
        // The current time is passed as the seed after the source has been set, so the default
        // source gets time-based seeding.
        setSeed(System.currentTimeMillis());
    }

    protected PluggableRandom(ResponseHandler handler) {
        // Random's constructor calls the overridden setSeed with 0 before source is assigned;
        // setSeed skips zero, so that call never reaches the null source.
        super(0);
        this.source = handler;
    }

    public void fillBytes(byte[] bytes) {
        this.source.onPayload(bytes);
    }

    /**
     * A seed of 0 is ignored and any other value is passed to the source.
     */
    public void setSeed(long seed) {
        if (seed != 0) {
            this.source.onTimestamp(seed);
        }
    }

    /**
     * Four bytes are combined most significant first: for example, bytes 01 02 03 04 give
     * 0x01020304.
     */
    public int nextInt() {
        byte[] bytes = new byte[4];
        fillBytes(bytes);
        int result = 0;
        for (int k = 0; k < bytes.length; k++) {
            result = (result << 8) + (bytes[k] & 0xff);
        }
        return result;
    }

    protected final int next(int bits) {
        // Fill just enough bytes for the requested bits, then mask off the rest
        int byteCount = (bits + 7) / 8;
        byte[] bytes = new byte[byteCount];
        fillBytes(bytes);
        int result = 0;
        for (int k = 0; k < byteCount; k++) {
            result = (result << 8) + (bytes[k] & 0xff);
        }
        // For example, bits = 10 fills 2 bytes and masks with 0x3FF. With bits = 32 the mask
        // becomes -1 as an int, so all four bytes are kept.
        return (int) ((1L << bits) - 1) & result;
    }
}
