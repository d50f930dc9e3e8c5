/*
 * Contract for writing values into and reading them from byte buffers, with a pluggable random
 * source set through setHandler.
 */
package unnamed;

public interface ByteCodec {
    void setHandler(PluggableRandom randomHandler);

    int writeBytes(byte[] buffer, int offset);

    int readBytes(byte[] buffer) throws AppException;
}
