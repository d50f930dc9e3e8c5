/*
 * Holds one loan's summary and moves it through the Serializer stream format under type id 24.
 * write always sends the loan number, amount and status, and sends the payable flag, list status,
 * detail flag and currency only when isExtended() holds. read always consumes all seven fields, so
 * it expects the extended layout.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BaseLoanDto extends Dto2
{
	private String loanNumber;
	private double amount;
	private String status;
	private boolean payable;
	private String loanListStatus;
	private boolean detailAvailable;
	private String currency;

	public String getLoanNumber()
	{
		return loanNumber;
	}

	public double getAmount()
	{
		return amount;
	}

	public String getStatus()
	{
		return status;
	}

	public boolean isPayable()
	{
		return payable;
	}

	public String getLoanListStatus()
	{
		return loanListStatus;
	}

	public boolean isDetailAvailable()
	{
		return detailAvailable;
	}

	public String getCurrency()
	{
		return currency;
	}

	/**
	 * Builds a debugging string of every field; null strings appear as the text null.
	 */
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("BaseLoanDto{");
		sb.append("loanNumber='").append(loanNumber).append('\'');
		sb.append(", amount=").append(amount);
		sb.append(", status='").append(status).append('\'');
		sb.append(", isPayable='").append(payable).append('\'');
		sb.append(", loanListStatus='").append(loanListStatus).append('\'');
		sb.append(", detailAvailable='").append(detailAvailable).append('\'');
		sb.append(", currency='").append(currency).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public void write(DataOutputStream data) throws IOException
	{
		// A null loan number, list status or currency is written as an empty string.
		Serializer.writeValue(loanNumber != null ? loanNumber : "", data);
		data.writeDouble(amount);
		Serializer.writeValue(status, data);

		if( isExtended() )
		{
			data.writeBoolean(payable);
			Serializer.writeValue(loanListStatus != null ? loanListStatus : "", data);
			data.writeBoolean(isDetailAvailable());
			Serializer.writeValue(currency != null ? currency : "", data);
		}
	}

	/**
	 * The field order must match write exactly, since each read consumes the next value of its
	 * type.
	 */
	public void read(DataInputStream data) throws IOException
	{
		loanNumber = (String)Serializer.readValue(data);
		amount = data.readDouble();
		status = (String)Serializer.readValue(data);
		payable = data.readBoolean();
		loanListStatus = (String)Serializer.readValue(data);
		detailAvailable = data.readBoolean();
		currency = (String)Serializer.readValue(data);
	}

	public short getTypeId()
	{
		return 24;
	}
}
