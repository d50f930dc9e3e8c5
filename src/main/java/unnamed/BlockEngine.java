/*
 * Implements Cipher for one 16-byte block at a time by passing the work to a javax.crypto AES
 * instance in ECB mode without padding. setCallback must run before process. Each process call
 * encrypts or decrypts exactly one block.
 */
package unnamed;

import java.security.GeneralSecurityException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES on one 16-byte block, keyed with the bytes of a ByteArrayData. The block work is done by the
 * platform's javax.crypto AES.
 */
public class BlockEngine implements Cipher {
    private static final int BLOCK_SIZE = 16;
    private javax.crypto.Cipher aes;

    public void setCallback(boolean encrypt, Account2 account) {
        try {
            aes = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            // The Account2 must be a ByteArrayData, or a ClassCastException is thrown. A key that
            // AES rejects is rethrown as IllegalArgumentException.
            aes.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                    new SecretKeySpec(((ByteArrayData) account).getBytes(), "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public String getName() {
        return "AES";
    }

    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    public int process(byte[] source, int sourceOffset, byte[] destination, int destinationOffset) {
        if (aes == null) {
            throw new IllegalStateException("AES engine not initialised");
        }
        try {
            // Exactly 16 bytes are read from sourceOffset, and the return value is the number of
            // bytes written, which is 16.
            return aes.doFinal(source, sourceOffset, BLOCK_SIZE, destination, destinationOffset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * No state is kept between blocks, because each process call is a complete doFinal, so there
     * is nothing to clear here.
     */
    public void reset() {
    }
}
