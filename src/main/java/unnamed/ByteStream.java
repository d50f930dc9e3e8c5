/*
 * Declares reading and writing of single bytes or byte ranges over one stream.
 */
package unnamed;

public interface ByteStream {
    int read();

    void write(byte b);

    void write(byte[] buff, int offset, int length);

    int read(byte[] buff, int buffOffset);
}
