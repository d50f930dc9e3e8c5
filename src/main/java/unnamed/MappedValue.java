package unnamed;

/**
 * A colour from the style sheet, as 0xRRGGBB.
 */
public class MappedValue {
    private final int color;
    private final boolean dynamic;

    /**
     * The colour is stored as given, with no masking to 24 bits.
     */
    public MappedValue(int color, boolean dynamic) {
        this.color = color;
        this.dynamic = dynamic;
    }

    public int getColor() {
        return color;
    }
}
