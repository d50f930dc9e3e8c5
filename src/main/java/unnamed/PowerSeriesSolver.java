/*
 * Computes exponent multiples of an entity with a signed-digit window method. computeDigits
 * rewrites the exponent as bounded odd digits, and evaluate walks them from the top, doubling at
 * each step and adding or subtracting a precomputed odd multiple. The window width grows with the
 * exponent's bit length, and the table of odd multiples is kept in a PowerTable attached to x for
 * reuse.
 */
package unnamed;

class PowerSeriesSolver implements PowerSeriesStep {
    // Signed-digit expansion of the exponent, lowest digit first.
    public byte[] computeDigits(byte arrayDigits, Id exponent)
    {
        // One slot more than the bit length, because a negative digit can carry into the next
        // higher position.
        byte[] digits = new byte[exponent.bitLength() + 1];
        short radix = (short) (1 << arrayDigits);
        Id constant = Id.valueOf(radix);

        int i = 0;
        int j = 0;

        for (; exponent.signum() > 0; ) {
            if ( exponent.testBit(0) ) {
                // The digit is the exponent mod 2^w, moved to the negative side when it is at
                // least 2^(w-1), and subtracting it leaves a multiple of 2^w. With w=2 and
                // exponent 7: 7 mod 4 = 3 is taken as -1, leaving 8, and the full result is
                // [-1,0,0,1], that is 8-1.
                Id nextDigit = exponent.mod(constant);
                if (nextDigit.testBit(arrayDigits - 1)) {
                    digits[i] = (byte) (nextDigit.intValue() - radix);
                } else {
                    digits[i] = (byte) nextDigit.intValue();
                }
                exponent = exponent.subtract(Id.valueOf(digits[i]));
                j = i;
            } else {
                digits[i] = 0;
            }
            exponent = exponent.shiftRight(1);
            i++;
        }
        // Trims everything above the highest non-zero digit; an exponent of 0 yields the single
        // digit [0].
        j++;

        byte[] newBuf = new byte[j];
        System.arraycopy(digits, 0, newBuf, 0, j);

        return newBuf;
    }

    public Entity evaluate(Entity x, Id exponent, Marker scratchpad)
    {
        PowerTable scr;

        if (scratchpad == null || !(scratchpad instanceof PowerTable))
            scr = new PowerTable();
        else
            scr = (PowerTable)scratchpad;

        int precision = exponent.bitLength();
        int arrayDigits;
        int numberOfPowers;
        if (precision < 13) {
            arrayDigits = 2;
            numberOfPowers = 1;
        } else if (precision < 41) {
            arrayDigits = 3;
            numberOfPowers = 2;
        } else if (precision < 121) {
            arrayDigits = 4;
            numberOfPowers = 4;
        } else if (precision < 337) {
            arrayDigits = 5;
            numberOfPowers = 8;
        } else if (precision < 897) {
            arrayDigits = 6;
            numberOfPowers = 16;
        } else if (precision < 2305) {
            arrayDigits = 7;
            numberOfPowers = 32;
        } else {
            arrayDigits = 8;
            numberOfPowers = 127;
        }

        Entity[] powers;
        Entity x2;
        
        // powers[k] holds (2k+1)·x, built by adding x2 to the previous entry; a cached table
        // longer than needed is reused unchanged.
        powers = scr.getPowers();
        x2 = scr.getTwice();

        int minPowers;
        if (powers == null) {
            minPowers = 1;
            powers = new Entity[]{x};
        } else {
            minPowers = powers.length;
        }
        if (x2 == null)
            x2 = x.twice();

        if (minPowers < numberOfPowers) {
            Entity[] newPowers = new Entity[numberOfPowers];
            System.arraycopy(powers, 0, newPowers, 0, minPowers);
            for (int i = minPowers; i < numberOfPowers; ++i)
                newPowers[i] = x2.add(newPowers[i - 1]);
            powers = newPowers;
        }

        byte[] digits = computeDigits((byte)arrayDigits, exponent);

        int j = digits.length;
        Entity result = x.getCurve().createEmptyEntry();
        // For digits [-1,0,0,1], result goes through x, 2x and 4x, then becomes 8x minus
        // powers[0], which is 7x.
        for (int i=j-1; i >= 0; i--) {
            result = result.twice();
            if (digits[i] != 0) {
                if (digits[i] > 0) {
                    result = result.add(powers[(digits[i] - 1) / 2]);
                } else {
                    result = result.subtract(powers[(-digits[i] - 1) / 2]);
                }
            }
        }

        scr.setPowers(powers);
        scr.setTwice(x2);
        x.setPrecomputation(scr);

        return result;
    }
}
