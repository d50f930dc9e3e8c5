package unnamed;

/**
 * An element of the prime field of integers mod p. Every result is reduced into 0..p-1.
 */
public class FieldElement {
    Id x;
    Id p;

    public FieldElement(Id p, Id x) {
        // Only values already in 0..p-1 are accepted, which is why every operation below reduces
        // its result before constructing.
        if (x.signum() < 0 || x.compareTo(p) >= 0) {
            throw new IllegalArgumentException("x value too large in field element");
        }
        this.x = x;
        this.p = p;
    }

    public Id value() {
        return x;
    }

    public FieldElement add(FieldElement b) {
        return new FieldElement(p, x.add(b.x).mod(p));
    }

    public FieldElement subtract(FieldElement b) {
        return new FieldElement(p, x.subtract(b.x).mod(p));
    }

    public FieldElement multiply(FieldElement b) {
        return new FieldElement(p, x.multiply(b.x).mod(p));
    }

    public FieldElement divide(FieldElement b) {
        return new FieldElement(p, x.multiply(b.x.modInverse(p)).mod(p));
    }

    public FieldElement negate() {
        return new FieldElement(p, x.negate().mod(p));
    }

    public FieldElement square() {
        return new FieldElement(p, x.multiply(x).mod(p));
    }

    /**
     * A square root, or null when there is none. Only for p = 3 mod 4, where the root is
     * x^((p+1)/4); the NIST P-256 prime is such a p.
     */
    public FieldElement sqrt() {
        if (!p.testBit(0) || !p.testBit(1)) {
            throw new RuntimeException("square root not implemented for this field");
        }
        // p shifted right by two, plus one, equals (p+1)/4 when p = 3 mod 4; for p = 7 the
        // exponent is 2.
        FieldElement z = new FieldElement(p, x.modPow(p.shiftRight(2).add(Id.valueOf(1L)), p));
        // The power is a root only when x is a square, so its square is checked, and null is
        // returned for a non-residue.
        return z.square().equals(this) ? z : null;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FieldElement)) {
            return false;
        }
        FieldElement o = (FieldElement) other;
        // Elements with the same x but different p are never equal.
        return p.equals(o.p) && x.equals(o.x);
    }

    public int hashCode() {
        // Built from the same two fields as equals, so equal elements hash alike.
        return p.hashCode() ^ x.hashCode();
    }
}
