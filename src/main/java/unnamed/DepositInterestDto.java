/*
 * Serializable deposit interest record with type id 1. write and read must use the same field
 * order: description, bank code, currency, period days, rate.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DepositInterestDto extends Dto2 {
	protected String bankCode;
	protected Integer periodDays;
	protected String currency;
	protected String description;
	protected Double rate;

	public String getBankCode() {
		return bankCode;
	}

	public Integer getPeriodDays() {
		return periodDays;
	}

	public String getCurrency() {
		return currency;
	}

	public Double getRate() {
		return rate;
	}

	@Override
	public String toString() {
		return new StringBuffer().append("DepositInterestDto{description='").append(description).append('\'').append(", rate=").append(rate).append('}')
				.toString();
	}

	@Override
	public void write(DataOutputStream stream) throws IOException {
		// Null strings are written as "" and null numbers as 0, so a null value never reaches the
		// stream.
		Serializer.writeValue(description != null ? description : "", stream);
        Serializer.writeValue(bankCode != null ? bankCode : "", stream);
        Serializer.writeValue(currency != null ? currency : "", stream);
        stream.writeInt(periodDays != null ? periodDays.intValue() : 0);
        stream.writeDouble(rate != null ? rate.doubleValue() : 0.0);
	}

	@Override
	public void read(DataInputStream stream) throws IOException {
		// Reads in exactly the order write used. periodDays and rate are always non-null after a
		// read, even if 0 was written for a null value.
		description = (String) Serializer.readValue(stream);
        bankCode = (String) Serializer.readValue(stream);
        currency = (String) Serializer.readValue(stream);
        periodDays = new Integer(stream.readInt());
        rate = new Double(stream.readDouble());
	}

	@Override
	public short getTypeId() {
		// This id must stay distinct from other Dto type ids, for example 58 in
		// PaymentParametersDto.
		return (short) 1;
	}
}
