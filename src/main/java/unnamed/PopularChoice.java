/*
 * Describes a saved popular transfer destination built from a StoredRecord, and picks the store
 * that holds it from the record's transfer type. execute adds the destination to that store, and
 * exists checks for one with the same title. Equality and hashing use the title alone, which
 * matches the lookup key.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PopularChoice extends Dto2
{
	private String title;
	private String code;
	private String extra;
	private int ownerId;
	private byte type;
	private int position;

	public PopularChoice()
	{
	}

	public PopularChoice(StoredRecord transfer)
	{
		this.title = transfer.getCode();
		this.code = transfer.getOwner();
		this.extra = transfer.getNote();
		// Each construction takes a fresh number from the shared counter, so two choices built
		// from the same record still get different identifiers.
		this.ownerId = Settings.incrementTransferCount();
		this.type = transfer.getStatus();
		this.position = -1;
	}

	public String getTitle()
	{
		return title;
	}

	public String getCode()
	{
		return code;
	}

	public String getExtra()
	{
		return extra;
	}

	public int getIdentifier()
	{
		return ownerId;
	}

	public void setPosition(int value)
	{
		this.position = value;
	}

	public int getPosition()
	{
		return position;
	}

	/**
	 * Types 0 to 4 follow the status codes that TransferMenuScreen sets for each transfer kind;
	 * any other value throws IllegalArgumentException.
	 */
	private PopularDao resolveService()
	{
		switch( type )
		{
			case 0:
				return CardPopularDao.create();
			case 1:
				return RecordEnumeratorList.create();
			case 2:
				return RecordEnumeratorList.create();
			case 3:
				return AccountService.create();
			case 4:
				return AccountService.create();
		}

		throw new IllegalArgumentException();
	}

	public void execute()
	{
		try
		{
			// Failures, including an unknown type, are printed and not rethrown; exists has no
			// such catch.
			resolveService().addPopularDestination(this);
		} catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	public boolean exists()
	{
		return resolveService().findPopularDestination(this.title) != null;
	}

	public String describe()
	{
		return Localizer.get("labels.PopularChoiceItem", new String[] { title, extra, code });
	}

	/**
	 * Type and position are not written, so an instance filled by read keeps type 0 and position
	 * 0.
	 */
	public void write(DataOutputStream data) throws IOException
	{
		Serializer.writeValue(title != null ? title : "", data);
		Serializer.writeValue(code != null ? code : "", data);
		Serializer.writeValue(extra != null ? extra : "", data);
		data.writeInt(ownerId);
	}

	public void read(DataInputStream data) throws IOException
	{
		title = (String)Serializer.readValue(data);
		code = (String)Serializer.readValue(data);
		extra = (String)Serializer.readValue(data);
		ownerId = data.readInt();
	}

	public boolean equals(Object obj)
	{
		if( this == obj )
		{
			return true;
		}

		if( !(obj instanceof PopularChoice) )
		{
			return false;
		}

		PopularChoice other = (PopularChoice) obj;
		return title != null ? title.equals(other.title) : (other.title == null);
	}

	public int hashCode()
	{
		return title != null ? title.hashCode() : 0;
	}

	public short getTypeId()
	{
		return 0;
	}
}
