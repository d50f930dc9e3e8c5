package unnamed;

/**
 * A time of day. Values are not checked here; CalendarDate.validate does that.
 */
public class ClockTime {

	private int hour;
	private int minute;
	private int second;

	/**
	 * Values are kept as given: an hour of 25 is stored as 25.
	 */
	public ClockTime(int hour, int minute, int second) {
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
