package unnamed;

/**
 * Date item holding a CalendarDate. Mode 1 shows the date as yyyy/MM/dd, mode 3 the date and the
 * time. Fire opens the on-screen digit keyboard, whose keys arrive in handleInput.
 */
public class DateField extends LabelItem {

    private int mode;
    /**
     * A date exists from the start, so the constructor's showDate has something to show.
     */
    private CalendarDate date = new CalendarDate();
    private DateFormatter format;
    /**
     * The digit the next typed digit overwrites.
     */
    private int position;

    public DateField(String label, int mode, Style style) {
        super(label, null, 3, style);
        this.mode = mode;
        showDate();
    }

    protected String getTypeName() {
        return "datefield";
    }

    /**
     * Keeps a copy, so fields given the same date edit their own.
     */
    public void setDate(CalendarDate date) {
        // A null date is not accepted here.
        this.date = new CalendarDate(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(),
                date.getSecond());
        showDate();
    }

    public void setValue(CalendarDate date) {
        setDate(date);
    }

    public CalendarDate getDate() {
        return date;
    }

    public CalendarDate getValue() {
        return date;
    }

    public void setFormat(DateFormatter format) {
        // Stored only; showDate does not read it.
        this.format = format;
    }

    private void showDate() {
        setText(mode == 3 ? date.toString() : date.formatDate("/"));
    }

    /**
     * The date and, in mode 3, the time as one run of digits: yyyyMMdd then HHmmss.
     */
    private String getDigits() {
        String digits = date.formatDate("");
        if (mode == 3) {
            // In mode 3, the full date-and-time form replaces the date-only form.
            digits = date.formatDateTime("", "", "");
        }
        // formatDate leaves the year unpadded
        while (digits.length() < (mode == 3 ? 14 : 8)) {
            // For example, a 7-digit result gets one leading zero to reach 8 digits.
            digits = "0" + digits;
        }
        return digits;
    }

    /**
     * keyCode 48..57 writes that digit at the current position and moves on; dir 2 (backspace)
     * steps back one digit.
     */
    public void handleInput(int keyCode, int dir) {
        char[] digits = getDigits().toCharArray();
        if (keyCode >= 48 && keyCode <= 57) {
            // The typed digit overwrites the digit at the position. At the last digit the position
            // stays, so further digits keep overwriting it.
            digits[position] = (char) keyCode;
            if (position < digits.length - 1) {
                position++;
            }
        } else if (dir == 2 && position > 0) {
            // Backspace only moves back; the digit stays until it is overwritten.
            position--;
        }
        String s = new String(digits);
        // The digits are read back by fixed positions, with no range check. For example,
        // "20240315" gives 2024, 3 and 15.
        date.setYear(Integer.parseInt(s.substring(0, 4)));
        date.setMonth(Integer.parseInt(s.substring(4, 6)));
        date.setDay(Integer.parseInt(s.substring(6, 8)));
        if (mode == 3) {
            // The time occupies digits 8 to 14 and is read only in mode 3.
            date.setHour(Integer.parseInt(s.substring(8, 10)));
            date.setMinute(Integer.parseInt(s.substring(10, 12)));
            date.setSecond(Integer.parseInt(s.substring(12, 14)));
        }
        showDate();
    }

    /**
     * Fire opens the digit keyboard for this date, starting at its first digit.
     */
    protected boolean onKey(int keyCode, int gameAction) {
        Canvas2 screen = getScreen();
        if (screen != null && screen.isFireKey(keyCode, gameAction)) {
            // Each edit starts again from the first digit.
            position = 0;
            MainCanvas.getInstance().setCurrent(TextInput2.createForInput(getLabel(), this, screen));
            return true;
        }
        return super.onKey(keyCode, gameAction);
    }
}
