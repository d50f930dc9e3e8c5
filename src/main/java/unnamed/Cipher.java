/*
 * Block-oriented transform contract: set a mode and parameter, query block size, process arrays,
 * reset.
 */
package unnamed;

public interface Cipher {
    void setCallback(boolean encrypt, Account2 account);

    String getName();

    int getBlockSize();

    int process(byte[] source, int sourceOffset, byte[] destination, int destinationOffset);

    void reset();
}
