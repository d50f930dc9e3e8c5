package unnamed;

/**
 * Key-generation parameters: the random source and the key strength in bits.
 */
public class Params {
    private PluggableRandom random;
    private int strength;

    /**
     * The strength is kept as given, with no range check.
     */
    public Params(PluggableRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }

    public PluggableRandom getRandom() {
        return random;
    }
}
