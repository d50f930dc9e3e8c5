/*
 * Carries one card number, plus card type and status bytes in the extended form, through the
 * Serializer format under type id 8. read always expects both bytes after the number.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CardDto extends Dto2
{
	private String cardNumber;
	private byte cardType;
	private byte cardStatus;

	public String getCardNumber()
	{
		return cardNumber;
	}

	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("CardDto{\n");
		// Only the masked form of the card number enters the output.
		sb.append(", cardNumber='").append(CardMasker.maskPan(cardNumber)).append('\n');
		sb.append(", cardType='").append(cardType).append('\n');
		sb.append(", cardStatus='").append(cardStatus).append("}");

		return sb.toString();
	}

	public void write(DataOutputStream data) throws IOException
	{
		// A null number is written as an empty string.
		Serializer.writeValue(cardNumber != null ? cardNumber : "", data);

		if( isExtended() )
		{
			data.writeByte(cardType);
			data.writeByte(cardStatus);
		}
	}

	public void read(DataInputStream data) throws IOException
	{
		cardNumber = (String)Serializer.readValue(data);
		cardType = data.readByte();
		cardStatus = data.readByte();
	}

	public short getTypeId()
	{
		return 8;
	}
}
