/*
 * Computes sine using integer arithmetic only.
 */
package unnamed;

public final class FixedPointSin {
    private FixedPointSin() {
    }

    // sine of an angle given in thousandths of a full turn, scaled by 1000 (Taylor series)
    public static int sin(int degShift) {
        degShift = degShift % 1000;
        if (degShift < 0)
            degShift += 1000;

        int sign = 1, iDegs = degShift;

        // Folds the angle into the first quarter: 600 becomes minus the sine of 100, and 300
        // becomes the sine of 200.
        if (iDegs > 250) {
            if (iDegs < 500)
                iDegs = 500 - iDegs;
            else if (iDegs < 750) {
                sign = -1;
                iDegs -= 500;
            } else {
                sign = -1;
                iDegs = 1000 - iDegs;
            }
        }

        // Converts the angle to milliradians; for 250 this gives 1570, and the series then returns
        // 1000.
        int piDiv4 = (3141 * 2 * iDegs) / 1000;
        int pi2iDegs = piDiv4 * piDiv4 / 1000;

        return (int) ((piDiv4 * 1000000 + piDiv4 * (-pi2iDegs / 6 * 1000 + pi2iDegs * pi2iDegs / 120)) / 1005000L) * sign;

    }
}
