/*
 * Stores auto-transfer detail records in a record store and reads them back. replaceAll empties
 * the store and then writes each detail from a response; add2 keeps each new record id in the
 * wrapping OrderedItem's quantity, and delete later uses that value. getAll reads every record,
 * wraps it with its id and builds a Vector sorted by insertion. getInstance creates one instance
 * lazily and returns it on every later call.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class DestAutoTransferDao
{
	static Class detailDtoClass;
	private final static Logger log = DebugSupport.createText("DestAutoTransferDaoImpl");
	private static DestAutoTransferDao instance;

	private DestAutoTransferDao()
	{
	}

	/**
	 * Any failure is logged, and the records collected so far are returned, so the result can be
	 * partial or empty.
	 */
	public Vector getAll()
	{
		log.debug("........ get destination auto transfers from record-store");

		Vector result = new Vector();
		try
		{
			RecordStore rs = RecordStoreUtil.getDestAutoTransfersDb();
			RecordEnumeration enm = rs.enumerateRecords(null, null, false);
			try
			{
				while (enm.hasNextElement())
				{
					int id = enm.nextRecordId();
					byte[] b = rs.getRecord(id);
					// fromBytes returns null for a record it cannot decode, so the wrapped item
					// may hold null.
					OrderedItem item = new OrderedItem(fromBytes(b), id);
					 insertSorted(item, result);
				}
			}
			finally
			{
				// The enumeration is released even when reading a record throws.
				enm.destroy();
			}
		}
		catch (Exception e)
		{
			log.error("exception in getDestAutoTransfers ...  " + e.getMessage());
		}
		return result;
	}

	/**
	 * One insertion-sort step: it walks back from the end while the new item compares lower, then
	 * inserts after the first item that is not greater. Equal items therefore keep their arrival
	 * order. Example: for [1,3,5] and new item 4, i starts at 2 (5 is greater), moves to 1 (3 is
	 * not greater), and the item goes in at index 2, giving [1,3,4,5].
	 */
	private void insertSorted(OrderedItem item, Vector result)
	{
		final int n = result.size();
		int i = n - 1;
		while (i >= 0)
		{
			OrderedItem other = (OrderedItem) result.elementAt(i);
			if (item.compareByItem(other) < 0)
			{
				i--;
			}
			else
			{
				break;
			}
		}
		result.insertElementAt(item, i + 1);
	}

	private void add2(OrderedItem item )
	{
		RecordStore rs = RecordStoreUtil.getDestAutoTransfersDb();
		int index = RecordStoreUtil.addRecord2(rs, toBytes(item.getItem()));
		// The store's record id is kept in quantity so that delete can find the record again.
		item.setQuantity(index);
		log.debug("add(destAutoTransfer) ....  rs id: " + index);
    }

	public void delete(OrderedItem item){
		RecordStore rs = RecordStoreUtil.getDestAutoTransfersDb();
		// This relies on quantity holding the record id set by add2.
		RecordStoreUtil.deleteRecord(rs, item.getQuantity());
	}
	
	/**
	 * An error stops the deletion partway; it is only printed and is not passed on.
	 */
	private void deleteAll(){
		try {
            RecordEnumeration toDelete = RecordStoreUtil.getDestAutoTransfersDb().enumerateRecords(null, null, false);
            while (toDelete.hasNextElement()) {
                RecordStoreUtil.deleteRecord(RecordStoreUtil.getDestAutoTransfersDb(), toDelete.nextRecordId());
            }
        } catch( Exception e) {
           e.printStackTrace();
        }
	}

	/**
	 * Returns null when deserialization fails, after logging the failure.
	 */
	public DestAutoTransferDetailDto fromBytes(byte[] bytes)
	{
		DestAutoTransferDetailDto detailDto = null;
		try
		{
			detailDto = (DestAutoTransferDetailDto) Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(bytes)),
			        DestAutoTransferDetailDto.class.getName());
		}
		catch (Exception e)
		{
			log.error("Exception in read getDestAutoTransferDetailDto object from bytes");
		}
		return detailDto;
	}

	private byte[] toBytes(DestAutoTransferDetailDto detailDto)
	{
		return Serializer.serialize(detailDto, (byte) 0);
	}

	public void replaceAll(DestinationAutoTransferDetailsDto detailsDto)
	{

		// Old records are removed first so the store holds only the new set. An empty array leaves
		// the store empty.
		deleteAll();
		DestAutoTransferDetailDto[] array = detailsDto.getAutoTransferDetails();
		for (int i = 0; i < array.length; i++)
		{
			add2(new OrderedItem(array[i])); // add DestAutoTransferDetailDto in RMS
		}
	}

	public static DestAutoTransferDao getInstance()
	{
		if (instance == null)
		{
			instance = new DestAutoTransferDao();
		}
		return instance;
	}

	/**
	 * Turns a missing class into an unchecked error, so callers need no checked-exception
	 * handling.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
