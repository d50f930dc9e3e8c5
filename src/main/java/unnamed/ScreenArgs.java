package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * A calendar day: year, month 0 to 11 and day of month. Also used as a plain interval of years,
 * months and days, as in new ScreenArgs(0, 0, 7).
 */
public class ScreenArgs {
    /**
     * February is listed as 28; lengthOf adds the leap day.
     */
    private static final int[] MONTH_LENGTHS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private int year;
    private int month;
    private int day;

    public ScreenArgs(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public ScreenArgs(ScreenArgs other) {
        this(other.year, other.month, other.day);
    }

    public static ScreenArgs today() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return new ScreenArgs(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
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

    public void setDayOfMonth(int day) {
        this.day = day;
    }

    public void setTo(ScreenArgs other) {
        year = other.year;
        month = other.month;
        day = other.day;
    }

    public int getLengthOfMonth() {
        return lengthOf(year, month);
    }

    private static int lengthOf(int year, int month) {
        // The Gregorian leap rule: 2000 is a leap year, 1900 is not.
        if (month == 1 && (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)) {
            return 29;
        }
        // month must be 0 to 11, or the lookup throws ArrayIndexOutOfBoundsException.
        return MONTH_LENGTHS[month];
    }

    /**
     * Calendar.DAY_OF_WEEK of the day: 1 is Sunday.
     */
    public int getWeekday() {
        return toCalendar().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Moves by whole days, across months and years.
     */
    public void addDays(int days) {
        day += days;
        // This steps one month at a time, so large counts work: Jan 30 2023 plus 3 gives Feb 2.
        while (day > lengthOf(year, month)) {
            day -= lengthOf(year, month);
            addMonthsOnly(1);
        }
        // Negative counts step back the same way: Mar 1 2023 minus 1 gives Feb 28.
        while (day < 1) {
            addMonthsOnly(-1);
            day += lengthOf(year, month);
        }
    }

    /**
     * Moves by whole months; a day past the end of the new month becomes its last day.
     */
    public void addMonths(int months) {
        addMonthsOnly(months);
        if (day > lengthOf(year, month)) {
            day = lengthOf(year, month);
        }
    }

    private void addMonthsOnly(int months) {
        // Example: year 2024, month 11, plus 1 gives 24300, which is year 2025, month 0. The total
        // must stay non-negative, since / and % truncate toward zero.
        int total = year * 12 + month + months;
        year = total / 12;
        month = total % 12;
    }

    public boolean isSameDay(ScreenArgs other) {
        // A null other gives false here, while isOnOrAfter would throw on null.
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    public boolean isSameMonth(ScreenArgs other) {
        return other != null && year == other.year && month == other.month;
    }

    /**
     * Whether this day is the other day or later. Mode DateRange.MODE_DEFAULT compares whole days.
     */
    public boolean isOnOrAfter(ScreenArgs other, int mode) {
        if (year != other.year) {
            return year > other.year;
        }
        if (month != other.month) {
            return month > other.month;
        }
        return day >= other.day;
    }

    public Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        // Noon keeps the date away from midnight, where a daylight-saving or zone shift could move
        // it to another day; the later fields overwrite the current time.
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
