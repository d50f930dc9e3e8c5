package unnamed;

/**
 * Marker for key and cipher parameters handed to Cipher.setCallback and PaddedBlockCipher.init.
 */
public interface Account2 {
}
