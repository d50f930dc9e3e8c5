package unnamed;

/**
 * Calculates the n'th power of some entity.
 */
class PowerFunction implements PowerSeriesStep {
    /**
     * Calculates the power of some Entity x^y, using the squaring method
     * on the signed digits taken from 3y and y.
     *
     * @param x any entity.
     * @param y an Id value, should denote a <b>positive</b> value.
     * @param m not used.
     * @return the power.
     */
    public Entity evaluate(
            final Entity x, final Id y,
            final Marker m
    ) {
        // Digits of 3y against y give a signed-digit form of y; where they differ, x or its
        // inverse is multiplied in.
        final Id triple = y.multiply(Id.valueOf(3L));
        Entity result = x;
        Entity inverse = x.negate();
        // Starts below the top bit of 3y; result already equals x for that leading digit. Example
        // y=3: 3y=9 (1001), n=2, giving x^3.
        final int n = triple.bitLength() - 2;
        for (int i = n; i > 0; i--) {
            result = result.twice();
            final boolean bit = triple.testBit(i);
            if (bit != y.testBit(i)) {
                result = result.add(bit ? x : inverse);
            }
        }
        return result;
    }
}
