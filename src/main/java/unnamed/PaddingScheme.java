/*
 * PKCS#7-style padding in which each pad byte holds the pad length. writeBytes fills from inOff to
 * the end and returns that length, so inOff 13 in a 16-byte block writes three bytes of 3;
 * readBytes checks the trailing bytes and returns the count without removing them.
 */
package unnamed;

public class PaddingScheme implements ByteCodec {


    public void setHandler(PluggableRandom random) {
        // pad function does not need random generator
    }

    public int writeBytes(byte[] in, int inOff) {
        byte code = (byte) (in.length - inOff);
        while (inOff < in.length) {
            in[inOff] = code;
            inOff++;
        }
        return code;
    }

    public int readBytes(byte[] in) throws AppException {
        int count = in[in.length - 1] & 0xff;

        if (count > in.length || count == 0) {
            throw new AppException("pad block corrupted");
        }
        for (int i = 1; i <= count; i++) {
            if (in[in.length - i] != count) {
                throw new AppException("pad block corrupted");
            }
        }
        return count;
    }
}
