/*
 * Formats a Calendar's year, month, day, hour and minute as text by scanning a pattern for the
 * tokens yyyy, MMMMM, MM, M, dd, HH and mm. Any other character is copied as it is. format and
 * formatTo read the Calendar fields, adding one to the zero-based month, and pass them to
 * formatInto, which does the scan. getDefaultPattern builds "yyyy/MM/dd" on first use and caches
 * it.
 */
package unnamed;

import java.util.Calendar;

public final class DatePattern {
    private static String pattern;
    /**
     * Nothing in this class assigns it, so MMMMM falls back to a two-digit month number.
     */
    private static String[] monthNames;

    public static String getDefaultPattern() {
        if(pattern == null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("yyyy").append("/").append("MM").append("/").append("dd");
            pattern = buffer.toString();
        }
        return pattern;
    }

    public static String format(Calendar date, String pattern) {
        StringBuffer buffer = new StringBuffer(pattern.length());
        formatTo(date, buffer, pattern);
        return buffer.toString();
    }

    public static void formatTo(Calendar date, StringBuffer buffer, String pattern) {
        formatInto(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), pattern, buffer);
    }

    private static void formatInto(int year, int month, int day, int hour, int min, String pattern, StringBuffer buffer) {
        int len = pattern.length();
        // The month style is decided once for the whole pattern. Any MMMMM makes every M start a
        // month name. Otherwise any MM makes every M start a padded number. Otherwise each single
        // M writes the bare number and uses up one character.
        boolean useMonthNames = pattern.indexOf("MMMMM") != -1;
        boolean useMonthNumbers = useMonthNames ? false : pattern.indexOf("MM") != -1;   
        // Each token reads the character after it, so the loop stops at the second-to-last index.
        // A pattern ending in a two-letter token is still written in full: yyyy/MM/dd with year
        // 987, month 3 and day 5 gives "0987/03/05".
        for (int i = 0; i < len - 1; i++) {
            char actual = pattern.charAt(i);
            char next = pattern.charAt(i + 1);
            if (actual == 'y' && (i < len - 3 && next == 'y' && pattern.charAt(i + 2) == 'y' && pattern.charAt(i + 3) == 'y')) {
                // Pads the year with zeros to four digits, so 42 becomes "0042".
                if (year < 10) {
                    buffer.append("000");
                } else if (year < 100) {
                    buffer.append("00");
                } else if (year < 1000) {
                    buffer.append("0");
                }
                buffer.append(year);
                i += 3;
            } else if (actual == 'M') {
                if (useMonthNames) {
                    if (monthNames != null) {
                        buffer.append(monthNames[month - 1]);
                    } else {
                        if (month < 10) {
                            buffer.append('0');
                        }
                        buffer.append(month);
                    }
                    i += "MMMMM".length() - 1;
                } else if (useMonthNumbers) {
                    if (month < 10) {
                        buffer.append('0');
                    }
                    buffer.append(month);
                    i++;
                } else {
                    buffer.append(month);
                }
            } else if (actual == 'd' && next == 'd') {
                if (day < 10) {
                    buffer.append('0');
                }
                buffer.append(day);
                i++;
            } else if (actual == 'H' && next == 'H') {
                // Hours are written without padding, so 9 becomes "9", while minute 9 becomes
                // "09".
                buffer.append(hour);
                i++;
            } else if (actual == 'm' && next == 'm') {
                if (min < 10) {
                    buffer.append('0');
                }
                buffer.append(min);
                i++;
            } else {
                buffer.append(actual);
            }
        }
    }

}
