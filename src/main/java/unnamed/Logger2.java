/*
 * Writes tagged log lines to a shared record-store backend and to standard output, but only while
 * debug support is enabled. Each level method formats a line as level, time, tag and message
 * inside brackets. The backend is static and replaced by a new RecordStoreStorage on every
 * construction, so the static getLogRecords and clearLog need some Logger2 to have been created
 * first.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

public class Logger2 implements Logger {

	private final String tag;
	private static LogBackend backend;

	public Logger2(String tag) {
		this.tag = tag;
		backend = new RecordStoreStorage();
	}

	
	public void debug(String msg) {
		if (!DebugSupport.isDebugEnabled())
			return;
		StringBuffer log = new StringBuffer();
		log.append("[DEBUG|").append(timestamp()).append("|").append(tag)
				.append("|").append(msg).append("]").append("\n");
		backend.addRecord(log.toString());
		System.out.println(log.toString());
	}

	
	/**
	 * Only info trims the log: once RecordLogger's store holds more than 40 records the backend is
	 * cleared, and any exception in this method is swallowed.
	 */
	public void info(String msg) {
		if (!DebugSupport.isDebugEnabled())
			return;
		try {
			if (RecordLogger.getStore().getNumRecords()>40)
				backend.clearRecords();
			StringBuffer log = new StringBuffer();
			log.append("[INFO|").append(timestamp()).append("|").append(tag)
					.append("|").append(msg).append("]").append("\n");
			backend.addRecord(log.toString());
			System.out.println(log.toString());
		} catch (Exception e) {
		}
	}

	
	public void warn(String msg) {
		if (!DebugSupport.isDebugEnabled())
			return;
		StringBuffer log = new StringBuffer();
		log.append("[WARNING|").append(timestamp()).append("|").append(tag)
				.append("|").append(msg).append("]").append("\n");
		backend.addRecord(log.toString());
		System.out.println(log.toString());
	}

	
	public void error(String msg) {
		if (!DebugSupport.isDebugEnabled())
			return;
		StringBuffer log = new StringBuffer();
		log.append("[ERROR|").append(timestamp()).append("|").append(tag)
				.append("|").append(msg).append("]").append("\n");
		backend.addRecord(log.toString());
		System.out.println(log.toString());
	}

	public static Vector getLogRecords(String filter, String logLevel) {
		// A null or empty level falls back to DEBUG.
		if (null==logLevel || logLevel.equals(""))
			return backend.getRecords(filter, "DEBUG");

		return backend.getRecords(filter, logLevel);
	}

	public static void clearLog() {
		backend.clearRecords();
	}

	/**
	 * Uses the 12-hour HOUR field with no padding, so 14:05:09 prints as 2:5:9.
	 */
	private String timestamp() {
		Calendar calendar = Calendar.getInstance();
		int hh = calendar.get(Calendar.HOUR);
		int mm = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		StringBuffer buffer = new StringBuffer();
		buffer.append(String.valueOf(hh)).append(":").append(
				String.valueOf(mm)).append(":").append(String.valueOf(ss));
		return buffer.toString();
	}

}
