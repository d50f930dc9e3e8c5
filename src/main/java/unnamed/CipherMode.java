package unnamed;

/**
 * Cipher block chaining over a block engine. A KeyedPayload supplies the IV and the engine's key;
 * any other parameter goes to the engine and the IV is all zeros.
 */
public class CipherMode implements Cipher {
    private Cipher engine;
    private int blockSize;
    private byte[] iv;
    private byte[] cbcV;
    private byte[] cbcNextV;
    private boolean encrypting;

    public CipherMode(Cipher engine) {
        this.engine = engine;
        this.blockSize = engine.getBlockSize();
        // All buffers are sized once from the engine's block size, so the engine must keep that
        // size.
        this.iv = new byte[blockSize];
        this.cbcV = new byte[blockSize];
        this.cbcNextV = new byte[blockSize];
    }

    public void setCallback(boolean encrypt, Account2 account) {
        this.encrypting = encrypt;
        if (account instanceof KeyedPayload) {
            KeyedPayload payload = (KeyedPayload) account;
            byte[] data = payload.getData();
            // The IV must be exactly one block.
            if (data.length != blockSize) {
                throw new IllegalArgumentException("initialisation vector must be the same length as block size");
            }
            System.arraycopy(data, 0, iv, 0, data.length);
            // reset copies the new IV into the chaining value, so it must follow the copy.
            reset();
            // The engine gets the inner key, never the payload.
            engine.setCallback(encrypt, payload.getKey());
        } else {
            // Without an IV the chain starts from zeros, so an IV from an earlier setCallback is
            // not kept.
            for (int i = 0; i < iv.length; i++) {
                iv[i] = 0;
            }
            reset();
            engine.setCallback(encrypt, account);
        }
    }

    public String getName() {
        return engine.getName() + "/CBC";
    }

    public int getBlockSize() {
        return blockSize;
    }

    /**
     * Handles one full block at each offset and returns the engine's length. The chaining value
     * carries over between calls until reset.
     */
    public int process(byte[] source, int sourceOffset, byte[] destination, int destinationOffset) {
        if (encrypting) {
            // XOR the plain block with the previous cipher block, then encrypt.
            for (int i = 0; i < blockSize; i++) {
                // cbcV holds the previous cipher block, or the IV after a reset. It is XORed in
                // place.
                cbcV[i] ^= source[sourceOffset + i];
            }
            int length = engine.process(cbcV, 0, destination, destinationOffset);
            // This cipher block becomes the chaining value for the next block.
            System.arraycopy(destination, destinationOffset, cbcV, 0, blockSize);
            return length;
        }
        // Keep the cipher block first: source and destination may be the same array.
        System.arraycopy(source, sourceOffset, cbcNextV, 0, blockSize);
        int length = engine.process(source, sourceOffset, destination, destinationOffset);
        for (int i = 0; i < blockSize; i++) {
            // The decrypted block is XORed with the previous cipher block, or the IV for the first
            // block.
            destination[destinationOffset + i] ^= cbcV[i];
        }
        // A swap saves the copied cipher block as the next chaining value without allocating.
        byte[] tmp = cbcV;
        cbcV = cbcNextV;
        cbcNextV = tmp;
        return length;
    }

    /**
     * This starts a new message: chaining begins again from the IV.
     */
    public void reset() {
        System.arraycopy(iv, 0, cbcV, 0, iv.length);
        for (int i = 0; i < cbcNextV.length; i++) {
            cbcNextV[i] = 0;
        }
        engine.reset();
    }
}
