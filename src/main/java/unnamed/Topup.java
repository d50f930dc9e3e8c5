/*
 * Holds one top-up record and an int type, and marks itself extended on construction. It writes
 * only the record to a data stream, behind a presence flag, and read expects that same
 * flag-then-record layout.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Topup extends Dto2 {

	private int type;
	private TopupInfoDto record;

	public Topup() {
		super();
		setExtended(true);
	}

	public Topup(TopupInfoDto record){
		this.record = record;
		setExtended(true);
	}

	public TopupInfoDto getRecord()
	{
		return record;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Only objects of the same class can be equal, and both type and record must match, with two
	 * null records counting as a match. hashCode uses only the record, which equal objects share.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final Topup topup = (Topup) o;

		if (type != topup.type) return false;
		if (record != null ? !record.equals(topup.getRecord()) : topup.record != null) return false;

		return true;
	}

	public int hashCode() {
		return (record != null ? record.hashCode() : 0);
	}

	public void write(DataOutputStream os) throws IOException {
		if (record != null) {
			os.writeBoolean(true);
			record.setExtended(true);
			record.write(os);
		} else {
			os.writeBoolean(false);
		}
	}

	public void read(DataInputStream is) throws IOException {

		// A false flag leaves record unchanged. type is never read and keeps whatever was last
		// set.
		if (is.readBoolean()) {
			record = new TopupInfoDto();
			record.read(is);
		}
	}

	@Override
	public short getTypeId() {
		return 0;
	}

}
