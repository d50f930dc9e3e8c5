/*
 * Serializable container for an array of BranchDto. It writes the Dto base fields, then an int
 * count, then each branch, and read consumes them in the same order. getTypeId tags it as 5.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BranchesDto extends Dto {
    private BranchDto[] branches;

    public BranchDto[] getBranches() {
        return branches;
    }

    /**
     * Each branch first takes this container's extended flag and is then written with it.
     */
    public void write(DataOutputStream dos) throws IOException {
        super.write(dos);
        // A null array is written as count 0, so it reads back as an empty array rather than null.
        dos.writeInt(branches != null ? branches.length : 0);
        if (branches != null) {
            for (int i = 0; i < branches.length; i++) {
                branches[i].setExtended(isExtended());
                Serializer.writeDto(dos, branches[i], isExtended());
            }

        }
    }

    public void read(DataInputStream dis) throws IOException {
        super.read(dis);

        int size = dis.readInt();
        // A negative count raises IOException. Zero yields an empty array.
        if (size < 0) {
            throw new IOException("Invalid branch count: " + size);
        }
        Vector items = new Vector();
        for (int i = 0; i < size; i++) {
            BranchDto branch = new BranchDto();
            Serializer.readDto(dis, branch);
            items.addElement(branch);
        }
        this.branches = new BranchDto[items.size()];
        items.copyInto(this.branches);
    }

    public short getTypeId() {
        return 5;
    }

    public String toString() {
        return "BranchesDto{" +
                "branches=" + (branches == null ? null : arrayToString(branches)) +
                '}';
    }
}
