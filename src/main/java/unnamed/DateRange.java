/*
 * Tests whether a day lies in a range whose two ends may each be inclusive or exclusive, using
 * only ScreenArgs.isOnOrAfter. The copy constructor reuses the same ScreenArgs references, and
 * setOriginAndDepth replaces only the start.
 */
package unnamed;

/**
 * A period between two dates; a null end leaves that side open.
 */
public class DateRange {

    /**
     * Comparison mode passed through to ScreenArgs.isOnOrAfter.
     */
    public static final int MODE_DEFAULT = 0;

    private ScreenArgs start;
    private boolean startInclusive;
    private ScreenArgs end;
    private boolean endInclusive;

    public DateRange(ScreenArgs start, boolean startInclusive, ScreenArgs end, boolean endInclusive) {
        this.start = start;
        this.startInclusive = startInclusive;
        this.end = end;
        this.endInclusive = endInclusive;
    }

    public DateRange(DateRange src) {
        this(src.start, src.startInclusive, src.end, src.endInclusive);
    }

    /**
     * Moves the start; the end stays.
     */
    public void setOriginAndDepth(ScreenArgs start, boolean startInclusive) {
        this.start = start;
        this.startInclusive = startInclusive;
    }

    public ScreenArgs getStart() {
        return start;
    }

    public ScreenArgs getEnd() {
        return end;
    }

    public boolean isStartInclusive() {
        return startInclusive;
    }

    public boolean isEndInclusive() {
        return endInclusive;
    }

    public boolean matches(ScreenArgs day) {
        return contains(day, MODE_DEFAULT);
    }

    public boolean contains(ScreenArgs day, int mode) {
        if (start != null) {
            // An inclusive start rejects a day that is not on or after it. An exclusive start
            // rejects any day the start is on or after, so a day equal to the start falls outside.
            if (startInclusive ? !day.isOnOrAfter(start, mode) : start.isOnOrAfter(day, mode)) {
                return false;
            }
        }
        if (end != null) {
            // Mirrors the start test. An inclusive end rejects a day the end is not on or after,
            // and an exclusive end rejects a day on or after it.
            if (endInclusive ? !end.isOnOrAfter(day, mode) : day.isOnOrAfter(end, mode)) {
                return false;
            }
        }
        return true;
    }
}
