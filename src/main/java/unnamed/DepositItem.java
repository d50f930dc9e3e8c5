/*
 * Serializable record pairing an int id with a loan and an enabled flag. Equality and hashing go
 * only by the loan. The stream form is a presence flag, then the loan if present, then the enabled
 * flag; the id is never carried.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An id with a loan and an enabled flag; items are equal when their loans
 * have the same number.
 */
public class DepositItem extends Dto2{

    private int id;
    private Loan payload;
    private boolean enabled;


    public DepositItem() {
    	// Both constructors set the extended flag on the item itself.
    	setExtended(true);

    }


    public DepositItem(final int id, final Loan item) {
        this.id = id;
        this.payload = item;
    	setExtended(true);

    }


    public int getId() {
        return id;
    }


    public void setId(final int id) {
        this.id = id;
    }


    public Loan getPayload() {
        return payload;
    }


    public void setPayload(final Loan payload) {
        this.payload = payload;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }


    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof DepositItem)) return false;

        final DepositItem other = (DepositItem) o;
		// Both loans null counts as equal; otherwise both must exist with equal loan numbers. The
		// id and enabled flag are ignored.
		if (payload != null ? other.getPayload() == null || !payload.getLoanNumber().equals(other.getPayload().getLoanNumber()) : other.payload != null)
            return false;

        return true;
    }


    public int hashCode() {

        int result;
        result = payload != null ? payload.hashCode() : 0;
        return result;
    }


	public short getTypeId() {
		// Type id 0 for this record.
		return 0;
	}



    /**
     * Writes the loan, if any, and the enabled flag; the id is not written.
     */
    public void write(final DataOutputStream stream) throws IOException {

        if(payload!=null){
        	stream.writeBoolean(true);
	        // The loan is marked extended before it is written.
	        payload.setExtended(true);
        	payload.write(stream);
        } else{
        	stream.writeBoolean(false);
        }
        stream.writeBoolean(enabled);


	}



    public void read(final DataInputStream stream) throws IOException {
        // Mirrors write; when the presence flag is false the current loan is kept, not cleared,
        // and the id is left unchanged.
        if(stream.readBoolean()){
        	this.payload=new Loan();
        	payload.read(stream);
        }
        this.enabled=stream.readBoolean();
	}

}
