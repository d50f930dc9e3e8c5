/*
 * Log backend that keeps text lines as records in the store returned by RecordLogger. addRecord
 * writes one line, getRecords returns all lines decoded as UTF-8 and ordered by record id, and
 * clearRecords removes every record.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordStoreStorage  implements LogBackend
{
	public RecordStoreStorage(){
		RecordLogger.getStore();
	}

	public void addRecord(String record)
	{
		RecordLogger.writeRecord(RecordLogger.getStore(), record);
	}

	public Vector getRecords(String n1, String n2)
	{
		Vector records = new Vector();
		try
		{
			RecordStore store = RecordLogger.getStore();
			RecordEnumeration enm = store.enumerateRecords(null, null, true);

			// The array is twice the record count, and only the first count entries are filled and
			// sorted.
			int ids[] = new int[store.getNumRecords() * 2];
			int count = 0;
			while (enm.hasNextElement())
			{
				ids[count++] = enm.nextRecordId();
			}
			// Record ids grow with each add, so sorting by id puts the oldest lines first.
			sortIds(ids, count);

			for (int i = 0; i < count; i++)
			{
				byte b[] = store.getRecord(ids[i]);
				records.addElement(new String(b, "UTF-8"));
			}
		}
		catch (Exception e)
		{
			// On error, the lines decoded so far are still returned.
			e.printStackTrace();
		}
		return records;
	}

	/**
	 * Selection sort over the first count entries only. For example, [5,2,9] becomes [2,5,9].
	 */
	private void sortIds(int[] ids, int count)
	{
		for (int i = 0; i < count - 1; i++)
		{
			int min = i;
			for (int j = i + 1; j < count; j++)
			{
				if (ids[min] > ids[j])
				{
					min = j;
				}
			}
			int temp = ids[i];
			ids[i] = ids[min];
			ids[min] = temp;
		}
	}

	public void clearRecords()
	{
		try
		{
			RecordStore store = RecordLogger.getStore();
			RecordEnumeration enm = store.enumerateRecords(null, null, false);
			while (enm.hasNextElement())
			{
				RecordLogger.removeRecord(store, enm.nextRecordId());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


}
