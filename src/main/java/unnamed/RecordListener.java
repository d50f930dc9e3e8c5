/*
 * Callback pair notified when a Canvas2 record is added or removed.
 */
package unnamed;

public interface RecordListener {

	public void onAdded(Canvas2 record);
	public void onRemoved(Canvas2 record);
	
}
