/*
 * Adds type, number and group strings to the fields that DepositInterestDto serializes. write and
 * read handle the base fields first and then these three in the same order, so the two methods
 * must change together or stored records will be read out of step.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A deposit interest rate within a deposit group; the description is its title.
 */
public class Account3 extends DepositInterestDto {
	private String type;
	private String number;
	private String group;

	public String getType() {
		return type;
	}

	public String getNumber() {
		return number;
	}

	public String getGroup() {
		return group;
	}

	/**
	 * Returns the description field inherited from the base class, not a field of its own.
	 */
	public String getTitle() {
		return description;
	}

	public void write(DataOutputStream stream) throws IOException {
		super.write(stream);
		Serializer.writeValue(type, stream);
		Serializer.writeValue(number, stream);
		Serializer.writeValue(group, stream);
	}

	public void read(DataInputStream stream) throws IOException {
		super.read(stream);
		type = (String) Serializer.readValue(stream);
		number = (String) Serializer.readValue(stream);
		group = (String) Serializer.readValue(stream);
	}

	public short getTypeId() {
		return 55;
	}
}
