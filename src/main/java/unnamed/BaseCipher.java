package unnamed;

/**
 * A block cipher with a one-block input buffer; subclasses decide how the buffer is flushed.
 */
public abstract class BaseCipher {
    /**
     * buf holds one block, and bufOff is the number of bytes in it so far.
     */
    protected byte[] buf;
    protected int bufOff;
    protected boolean forEncryption;
    protected Cipher cipher;

    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    /**
     * Clears the buffer and resets the underlying cipher.
     */
    public void reset() {
        // Zeroing the buffer leaves no bytes of earlier data behind. This needs init to have set
        // buf and cipher first.
        for (int i = 0; i < buf.length; i++) {
            buf[i] = 0;
        }
        bufOff = 0;
        cipher.reset();
    }

    public abstract void init(boolean forEncryption, Account2 params);

    public abstract int getOutputSize(int inputLen);

    public abstract int getUpdateOutputSize(int inputLen);

    public abstract int processBytes(byte[] input, int inOff, int length, byte[] output, int outOff);

    public abstract int doFinal(byte[] output, int outOff) throws AppException;
}
