package unnamed;

import java.util.Vector;

/**
 * Receives log messages, returns stored rows between two date strings, and is told when logging is
 * done.
 */
public interface LogBackend
{
	public void onMessage(String message);

	public Vector fetchRows(String date1, String date2);

	public void onDone();
}
