package unnamed;

/**
 * A length from the style sheet: a fixed number of pixels, or a percentage of the available
 * space. Values may be negative.
 */
public class Painter {
    private final int value;
    private final boolean percent;

    public Painter(int value, boolean percent) {
        this.value = value;
        this.percent = percent;
    }

    /**
     * Returns the length in pixels, for example 10% of 240 is 24.
     */
    public int resolve(int available) {
        if (percent) {
            // The multiply comes first and the division truncates toward zero, so -10% of 25 is
            // -2.
            return value * available / 100;
        }
        return value;
    }
}
