/*
 * Serializable pairing of a ChequeDto schedule with a label, ordered by the schedule's
 * change-status date and compared for equality by schedule number and label. write and read must
 * stay in step: first the label, then a presence flag, then the schedule.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DatedEntry extends Dto2
{
	private ChequeDto schedule;
	private String label = "";
	/**
	 * Not part of the serialized form, so it is zero after read.
	 */
	private int sequence;
	public DatedEntry()
	{
	}
	public DatedEntry(final ChequeDto schedule, final String label)
	{
		this.schedule = schedule;
		this.label = label;
	}
	public ChequeDto getSchedule()
	{
		return schedule;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public String getLabel()
	{
		return label;
	}
	public void write(final DataOutputStream output) throws IOException
	{
		Serializer.writeValue(label != null ? label : "", output);
		if (schedule != null)
		{
			output.writeBoolean(true);
			// The schedule is switched to its extended form before writing; read builds a new
			// ChequeDto and calls read on it.
			schedule.setExtended(true);
			schedule.write(output);
		}
		else
		{
			output.writeBoolean(false);
		}
	}
	public void read(final DataInputStream input) throws IOException
	{
		label = (String) Serializer.readValue(input);
		if (input.readBoolean())
		{
			schedule = new ChequeDto();
			schedule.read(input);
		}
	}
	@Override
	public short getTypeId()
	{
		return 0;
	}
	public int compareByDate(DatedEntry de) 
	{
		// A missing change-status date counts as Long.MAX_VALUE, so such entries sort after dated
		// ones; both schedules must be non-null.
		long t1 = schedule.getChangeStatusDate() != null ? schedule.getChangeStatusDate().getTime() : Long.MAX_VALUE;
		long t2 = de.getSchedule().getChangeStatusDate() != null ? de.getSchedule().getChangeStatusDate().getTime() : Long.MAX_VALUE;

		if( t1 > t2 )
		{
			return +1;
		}
		else if( t1 < t2 )
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof DatedEntry))
		{
			return false;
		}
		final DatedEntry datedEntry = (DatedEntry) obj;
		// A null schedule or number counts as Long.MIN_VALUE, so two entries without numbers match
		// on number and are then told apart by label alone.
		final long scheduleNo = schedule != null
				&& schedule.getNumber() != null
				? schedule.getNumber().longValue()
				: Long.MIN_VALUE;
		final long datedEntryScheduleNo = datedEntry.getSchedule() != null
				&& datedEntry.getSchedule().getNumber() != null
				? datedEntry.getSchedule().getNumber().longValue()
				: Long.MIN_VALUE;
		if (scheduleNo != datedEntryScheduleNo)
		{
			return false;
		}
		
		if (!(label != null ? label.equals(datedEntry.label) : datedEntry.label == null))
		{
			return false;
		}
		return true;
	}
}
