/*
 * Declares writing a byte range or a String to an OutputStream, each returning an int.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    int writeBytes(byte[] buffer, int pos, int length, OutputStream out) throws IOException;
    int writeText(String buffer, OutputStream out) throws IOException;
}
