/*
 * Converts Gregorian dates, either the current clock shifted by whole days or a given Date, into
 * Persian dates and formats them as text. Every path reads fields from a default-zone Calendar
 * into a CalendarDate and hands it to gregorianToPersian. That method finds the Gregorian day of
 * the year and shifts it past a boundary moved by leap counts from isPersianLeap and
 * leapDifference. monthOfYear and A_DAYOFMONTH then split the resulting Persian day of year into
 * month and day.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class DateFormatter {

    private static DateFormatter instance;

    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    public int getCurrentYear() {
        return today().getYear();
    }

    /**
     * Gregorian month lengths, January first; index 1 is overwritten with 28 or 29 on every
     * conversion, so it holds the value for the year converted last.
     */
    private static int[] DAYSOFMONTHARRAY = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private final static int[] A_LEAPCYCLEREVOLUTION = new int[]{5, 9, 13, 17, 21, 25, 29, 34, 38, 42, 46, 50, 54, 58, 62, 67,
                                                                71, 75, 79, 83, 87, 91, 95, 100, 104, 108, 112, 116, 120, 124};

    private static CalendarDate dateAfterDays(int numberOfDays) {
        java.util.Calendar calendar = Calendar.getInstance();
        // The day count is widened to long before the multiplication, so an offset such as 30000
        // days does not overflow int; each day adds a fixed 24 hours.
        Date laterDate = new Date(calendar.getTime().getTime() + ((long) numberOfDays) * 24 * (long) 3600000);
        calendar.setTime(laterDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return new CalendarDate(year, month, day, hour, minute, second);
    }

    public static CalendarDate today() {
        return todayPlusDays(0);
    }

    public static CalendarDate todayPlusDays(int numberOfDays) {
        CalendarDate laterDate = dateAfterDays(numberOfDays);
        return gregorianToPersian(laterDate);
    }

    private static CalendarDate gregorianToPersian(CalendarDate dateGR) {
        int YearGR = dateGR.getYear();
        int MonthGR = dateGR.getMonth();
        int DayGR = dateGR.getDay();
        int YearPE, MonthPE, DayPE;
        int plus = (isGregorianLeap(YearGR) ? 1 : 0);
        // addsec is 1 when Persian year YearGR - 622 is leap, and sec is that year's leap
        // difference from 1380; both move the day-of-year boundary tested below.
        int addsec = (isPersianLeap(YearGR - 622) ? 1 : 0);
        int sec = (leapDifference(YearGR - 622));
        DAYSOFMONTHARRAY[1] = 28 + plus;
        int x = 0;
        // Sums the full months before MonthGR; e.g. 21 March in a common year gives 31 + 28 + 21 =
        // 80.
        for (int m_counter = 0; m_counter < MonthGR - 1; m_counter++)
        x = x + DAYSOFMONTHARRAY[m_counter];
        x = x + DayGR;
        // With sec and addsec both 0 the boundary is 79: day 80 starts year YearGR - 621 at x = 1,
        // which becomes month 1, day 1; earlier days stay in year YearGR - 622 and move forward by
        // 286 - sec.
        if (x > (79 + sec + addsec)) {
            YearPE = YearGR - 621;
            x = x - (79 + sec + addsec);
        }
        else
        {
            YearPE = YearGR - 622;
            x = x + (286 - sec);
        }
        MonthPE = monthOfYear(x);
        DayPE = A_DAYOFMONTH(x);
        return new CalendarDate(YearPE,MonthPE,DayPE,
                                dateGR.getTime().getHour(),
                                dateGR.getTime().getMinute(),
                                dateGR.getTime().getSecond());
    }

    private static boolean isGregorianLeap(int Year) {
        if (((Year % 4 == 0) && (Year % 100 != 0)) || (Year % 400 == 0))
            return true;
        else
            return false;
    }

    public static boolean isPersianLeap(int Year)
    {
        if (Year >= 474)
        {
            // Years from 474 on are reduced to an offset in a 128-year cycle, where offset 0 is
            // leap; e.g. 1403 gives (1403 - 474) % 128 = 33, which is then looked up in the table.
            Year = (Year - 474) % 128;
            if (Year == 0)
                return true;
        }
        else
        {
            // Earlier years are mapped to a cycle offset counted from 342, or wrapped from 374
            // when below 342, before the same lookup.
            Year = (Year >= 342 ? Year - 342 : 128 - (374 - Year) % 128);
        }

        for (int i = 0; i < 30; i++ )
        {
            if (Year == A_LEAPCYCLEREVOLUTION[i])
            {
                return true;
            }
        }
        return false;
    }

    // Persian leap years minus Gregorian leap years counted from Persian year 1380
    private static int leapDifference(int Year)
    {
        // Loops over every year between Year and 1380, pairing Persian year i with Gregorian year
        // i + 622, so the cost grows with the distance; before 1380 the difference is negated.
        if (Year == 1380)
            return 0;
        int i = 0;
        int pers = 0;
        int gr = 0;
        if (Year > 1380)
        {
            for(i = 1380; i < Year; i++)
            {
                if (isPersianLeap(i))
                {
                    pers++;
                }
                if (isGregorianLeap(i + 622))
                {
                    gr++;
                }
            }
            return (pers - gr);
        }
        else
        {
            for (i = Year; i < 1380; i++)
            {
                if (isPersianLeap(i))
                {
                    pers++;
                }
                if (isGregorianLeap(i + 622))
                {
                    gr++;
                }
            }
            return (gr - pers);
        }
    }

    private static int A_DAYOFMONTH(int DayOfYear)
    {
        int result;
        // Days 1 to 186 fall in six 31-day months and later days in 30-day months; e.g. 186 % 31 =
        // 0 gives day 31, and 187 gives (187 - 186) % 30 = 1.
        if (DayOfYear < 187)
        {
            result = (DayOfYear%31);
            if (result == 0)
                result = 31;
            return result;
        }
        else
        {
            result = (DayOfYear - 186);
            result = (result%30);
            if (result == 0)
                result = 30;
            return result;
        }
    }
    private static int monthOfYear(int DayOfYear)
    {
        int result;
        // Mirrors A_DAYOFMONTH: day 186 is month 186 / 31 = 6, and day 187 is month 7 + (187 -
        // 187) / 30 = 7.
        if (DayOfYear < 187)
        {
            result = (DayOfYear%31);
            if (result != 0)
            {
                result = 1+(DayOfYear-result)/31;
            }
            else
            {
                result = (DayOfYear-result)/31;
            }
            return result;
        }
        else
        {
            result = (DayOfYear-186);
            result = (result%30);
            if (result != 0)
            {
                result = 7+(DayOfYear-(result+186))/30;
            }
            else
            {
                result = 6+(DayOfYear-(result+186))/30;
            }
            return result;
        }
    }
    public static String formatDate(Date date) {
        return toPersianDate(date).toString();
    }

    public static String formatDateTime(Date date) {
        // Returns the same date-only text as formatDate; no time fields are added.
        return formatDate(date);
    }

    public static String formatDateShort(Date date) {
        return toPersianDate(date).toSlashString();
    }

    private static CalendarDate toPersianDate(Date date) {
        java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return gregorianToPersian(new CalendarDate(year, month, day, hour, minute, second));
    }

    public static String formatTime(Date date) {
        java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuffer strDate = new StringBuffer();
        // Fields are appended without padding, so 09:05:03 comes out as 9:5:3.
        strDate.append(calendar.get(Calendar.HOUR_OF_DAY));
        strDate.append(':');
        strDate.append(calendar.get(Calendar.MINUTE));
        strDate.append(':');
        strDate.append(calendar.get(Calendar.SECOND));
        return strDate.toString();
    }

}
