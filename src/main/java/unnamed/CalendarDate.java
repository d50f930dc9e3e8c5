/*
 * Mutable date-and-time value that keeps year, month and day fields plus a ClockTime for the clock
 * part. It formats itself as text, checks each field through InputValidator, and orders dates by
 * packing all six fields into one decimal number.
 */
package unnamed;

public class CalendarDate {

	private int year = 1;
	private int month = 1;
	private int day = 1;
	/**
	 * A fresh instance is year 1, month 1, day 1 at 00:00:00; getTime returns this same object, so
	 * changes made through it alter the date.
	 */
	private ClockTime time = new ClockTime(0,0,0);

	public CalendarDate() {
	}

	public CalendarDate(int year, int month, int day, int hour, int minute, int second) {
		this.time = new ClockTime(hour, minute, second);
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public ClockTime getTime() {
		return time;
	}

	public int getHour() {
		return time.getHour();
	}

	public int getMinute() {
		return time.getMinute();
	}

	public int getSecond() {
		return time.getSecond();
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setHour(int hour) {
		getTime ().setHour(hour);
	}

	public void setMinute(int minute) {
		getTime ().setMinute(minute);
	}

	public void setSecond(int second) {
		getTime ().setSecond(second);
	}
	
	public String toString() {
		return formatDateTime("/", ":", " ");
	}

	public String toSlashString() {
		return formatDate("/");
	}

	public String formatDateTime(String delim1, String delim2, String delim3) {
	
		StringBuffer buff = new StringBuffer("");

		buff.append(formatDate(delim1));
		buff.append(delim3);

		if (time.getHour() < 10) buff.append("0");
		buff.append(time.getHour());
		buff.append(delim2);
		if (time.getMinute() < 10) buff.append("0");
		buff.append(time.getMinute());
		buff.append(delim2);
		if (time.getSecond() < 10) buff.append("0");
		buff.append(time.getSecond());

		return buff.toString();
	}

	/**
	 * The year is written without padding while month and day are zero-padded to two digits; year
	 * 7, month 3, day 9 with "/" gives "7/03/09", and toString then appends a time such as "
	 * 08:05:00".
	 */
	public String formatDate(String delim1) {

		StringBuffer buff = new StringBuffer("");

		buff.append(year);
		buff.append(delim1);

		if (month < 10) buff.append("0");
		buff.append(month);
		buff.append(delim1);

		if (day < 10) buff.append("0");
		buff.append(day);

		return buff.toString();
	}

	public boolean isValid() {
		return validate(false);
	}

	/**
	 * Returns false at the first field InputValidator rejects; the not-before-today check runs
	 * only when the flag is set and all six fields have passed.
	 */
	public boolean validate(boolean futureTodayRestriction) {

		if( !InputValidator.validateYear(Integer.toString(year)) )
			return false;

		if( !InputValidator.validateMonth(Integer.toString(month)) )
			return false;

		if( !InputValidator.validateDay(Integer.toString(year), Integer.toString(month), Integer.toString(day)) )
			return false;

		if( !InputValidator.validateHour(Integer.toString(time.getHour())) )
			return false;

		if( !InputValidator.validateMinute(Integer.toString(time.getMinute())) )
			return false;

		if( !InputValidator.validateSecond(Integer.toString(time.getSecond())) )
			return false;

		if( futureTodayRestriction )
			if( !InputValidator.isNotBeforeToday(year, month, day) )
				return false;

		return true;
	}

	public int compareTo(CalendarDate arg1) {
		// Fields are packed as year*10^10 + month*10^8 + day*10^6 + hour*10^4 + minute*100 +
		// second, so 5/03/07 12:30:45 becomes 50307123045; only the year term is widened to long
		// before multiplying.
		long r1 = (long)getYear() * 10000000000L + getMonth()*100000000 + getDay()*1000000 + getHour()*10000 + getMinute()*100 + getSecond();
		long r2 = (long)arg1.getYear() * 10000000000L + arg1.getMonth()*100000000 + arg1.getDay()*1000000 + arg1.getHour()*10000 + arg1.getMinute()*100 + arg1.getSecond();

		// Returns 1 when this date is earlier than or equal to the argument and -1 otherwise, so 0
		// never comes back.
		if( r1 <= r2  )
			return 1;
		return -1;
	}
}
