/*
 * Contract for objects that are written to and read from binary streams, each tagged with a short
 * type id.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface StreamSerializable {

    void write(DataOutputStream out) throws IOException;

    void read(DataInputStream in) throws IOException;

    short getTypeId();
    
}
