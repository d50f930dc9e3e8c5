package unnamed;

import java.util.Vector;

/**
 * Receives log messages, returns the stored rows and clears them.
 */
public interface LogBackend
{
	public void addRecord(String message);

	public Vector getRecords(String date1, String date2);

	public void clearRecords();
}
