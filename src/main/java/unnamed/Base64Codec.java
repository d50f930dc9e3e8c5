/*
 * Static helpers that encode a byte array to bytes and decode a string back to bytes. Both
 * delegate to one shared Base64Encoder, which is created once in the static initializer and writes
 * into a fresh in-memory stream. An IOException from the encoder is rethrown unchecked.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Codec {
    private static final Encoder encoder;

    public static byte[] encode(byte[] data) {
        byte[] b = null;
        // The initial stream capacity is the 4-per-3 encoded size rounded up, e.g. 5 input bytes
        // give (5 + 2) / 3 * 4 = 8.
        int len = (data.length + 2) / 3 * 4;
        ByteArrayOutputStream ous = new ByteArrayOutputStream(len);
        try {
            Base64Codec.encoder.writeBytes(data, 0, data.length, ous);
        }
        catch (IOException e) {
            throw new RuntimeException(new StringBuffer().append("exception encoding base64 string: ").append(e).toString());
        }
        b = ous.toByteArray();
        return b;
    }

    public static byte[] decode(String s) {
        byte[] b = null;
        // The capacity is estimated as 3 bytes per 4 characters, e.g. 8 characters give 6.
        int len = s.length() / 4 * 3;
        ByteArrayOutputStream ous = new ByteArrayOutputStream(len);
        try {
            Base64Codec.encoder.writeText(s, ous);
        }
        catch (IOException e) {
            throw new RuntimeException(new StringBuffer().append("exception decoding base64 string: ").append(e).toString());
        }
        b = ous.toByteArray();
        return b;
    }

    static {
        encoder = new Base64Encoder();
    }
}
