package unnamed;

/**
 * The repeat rule of a calendar entry: the entry comes back every interval (years, months, days)
 * after its first date.
 */
public class Matcher {

    /**
     * As an interval this is one week.
     */
    public static final ScreenArgs DEFAULT_ARGS = new ScreenArgs(0, 0, 7);
    /**
     * ALTERNATE repeats monthly and DEFAULT yearly.
     */
    public static final Matcher ALTERNATE = new Matcher(new ScreenArgs(0, 1, 0));
    public static final Matcher DEFAULT = new Matcher(new ScreenArgs(1, 0, 0));

    private final ScreenArgs interval;

    public Matcher(ScreenArgs interval) {
        this.interval = interval;
    }

    /**
     * Returns the first occurrence of the entry inside the range, or null when there is none
     * before the range's end.
     */
    public ScreenArgs resolve(Scope entry, DateRange range) {
        if (entry.getOrigin() == null) {
            return null;
        }
        // An all-zero interval marks a one-off entry, so only its origin day can match.
        boolean repeats = interval.getYear() != 0 || interval.getMonth() != 0 || interval.getDay() != 0;
        ScreenArgs next = new ScreenArgs(entry.getOrigin());
        while (!range.contains(next, DateRange.MODE_DEFAULT)) {
            // With no range end, a repeating entry matches only when its origin already lies
            // inside the range.
            if (!repeats || range.getEnd() == null || next.isOnOrAfter(range.getEnd(), DateRange.MODE_DEFAULT)) {
                return null;
            }
            // next is changed in place, so a clamp sticks: yearly from Feb 29 gives Feb 28 and
            // then stays on the 28th.
            next.addMonths(interval.getYear() * 12 + interval.getMonth());
            next.addDays(interval.getDay());
        }
        return next;
    }
}
