package unnamed;

/**
 * An elliptic curve y^2 = x^3 + ax + b over the prime field mod q, with SEC 1 point encoding.
 * primaryEntry holds a and secondaryEntry holds b.
 */
public class PrimeCurve extends EntryFactory {
    /**
     * q is the field prime; the coordinate byte length comes from its bit length.
     */
    Id q;
    Entity infinity;

    public PrimeCurve(Id q, Id a, Id b) {
        this.q = q;
        this.primaryEntry = createEntry(a);
        this.secondaryEntry = createEntry(b);
        // One shared infinity instance is returned for 0x00 input and by createEmptyEntry.
        this.infinity = new Point(this, null, null, false);
    }

    public FieldElement createEntry(Id x) {
        return new FieldElement(q, x);
    }

    /**
     * A point from its affine coordinates; compressed chooses the form getEncoded writes.
     */
    public Entity createEntryPair(Id x, Id y, boolean compressed) {
        return new Point(this, createEntry(x), createEntry(y), compressed);
    }

    /**
     * Decodes 0x00 (infinity), 0x02/0x03 followed by X (compressed), or 0x04 followed by X and Y.
     */
    public Entity parseEntry(byte[] encoded) {
        int length = fieldLength();
        // An empty array fails here with ArrayIndexOutOfBoundsException.
        switch (encoded[0]) {
        case 0x00:
            return infinity;
        case 0x02:
        case 0x03:
            if (encoded.length != length + 1) {
                throw new IllegalArgumentException("Incorrect length for compressed encoding");
            }
            // The low bit of the prefix gives the parity of y: 0x02 means even, 0x03 means odd.
            int yTilde = encoded[0] & 1;
            FieldElement x = createEntry(fromBytes(encoded, 1, length));
            // This is x^3 + ax + b, written as x(x^2 + a) + b.
            FieldElement alpha = x.multiply(x.square().add(primaryEntry)).add(secondaryEntry);
            FieldElement beta = alpha.sqrt();
            // A null root means no y satisfies the equation, so x is not on the curve.
            if (beta == null) {
                throw new IllegalArgumentException("Invalid point compression");
            }
            // Because q is odd, beta and q - beta have opposite parity for a non-zero beta, so
            // negating gives the other root.
            if ((beta.value().testBit(0) ? 1 : 0) != yTilde) {
                beta = beta.negate();
            }
            return new Point(this, x, beta, true);
        case 0x04:
            if (encoded.length != 2 * length + 1) {
                throw new IllegalArgumentException("Incorrect length for uncompressed encoding");
            }
            return new Point(this, createEntry(fromBytes(encoded, 1, length)),
                    createEntry(fromBytes(encoded, 1 + length, length)), false);
        default:
            throw new IllegalArgumentException("Invalid point encoding 0x" + Integer.toHexString(encoded[0]));
        }
    }

    public Entity createEmptyEntry() {
        return infinity;
    }

    // Bytes of one coordinate: 32 for a 256-bit prime
    int fieldLength() {
        // A 521-bit prime gives (521 + 7) / 8 = 66 bytes.
        return (q.bitLength() + 7) / 8;
    }

    private static Id fromBytes(byte[] in, int off, int len) {
        byte[] magnitude = new byte[len];
        System.arraycopy(in, off, magnitude, 0, len);
        // Signum 1 reads the bytes as an unsigned magnitude, so a set top bit does not make the
        // value negative.
        return new Id(1, magnitude);
    }

    // Writes v big-endian into exactly len bytes at off, dropping the sign byte toByteArray may add
    static void toBytes(Id v, byte[] out, int off, int len) {
        byte[] bytes = v.toByteArray();
        // A longer array keeps its last len bytes, which drops the leading sign zero; a shorter
        // one is right-aligned over the zero bytes already in out, so the value 1 in 32 bytes is
        // 31 zeros and then 0x01.
        if (bytes.length > len) {
            System.arraycopy(bytes, bytes.length - len, out, off, len);
        } else {
            System.arraycopy(bytes, 0, out, off + len - bytes.length, bytes.length);
        }
    }

    /**
     * A point in affine coordinates; the point at infinity has x and y null.
     */
    static class Point extends Entity {
        private boolean withCompression;

        Point(EntryFactory curve, FieldElement x, FieldElement y, boolean withCompression) {
            super(curve, x, y);
            this.withCompression = withCompression;
        }

        /**
         * 0x00 for infinity; 0x02 or 0x03 (the parity of y) followed by X when compressed;
         * otherwise 0x04 followed by X and Y.
         */
        public byte[] getEncoded() {
            if (isInfinity()) {
                // A new array is all zero, so this is the single byte 0x00.
                return new byte[1];
            }
            int length = ((PrimeCurve) curve).fieldLength();
            if (withCompression) {
                byte[] encoded = new byte[length + 1];
                encoded[0] = (byte) (y.value().testBit(0) ? 0x03 : 0x02);
                toBytes(x.value(), encoded, 1, length);
                return encoded;
            }
            byte[] encoded = new byte[2 * length + 1];
            encoded[0] = 0x04;
            toBytes(x.value(), encoded, 1, length);
            toBytes(y.value(), encoded, 1 + length, length);
            return encoded;
        }

        public Entity add(Entity b) {
            if (isInfinity()) {
                return b;
            }
            if (b.isInfinity()) {
                return this;
            }
            // P + P doubles; P + (-P) is infinity
            if (x.equals(b.x)) {
                if (y.equals(b.y)) {
                    return twice();
                }
                return curve.createEmptyEntry();
            }
            // This is the chord slope (y2 - y1) / (x2 - x1); the x values differ here, so the
            // divisor is not zero.
            FieldElement gamma = b.y.subtract(y).divide(b.x.subtract(x));
            // x3 = slope^2 - x1 - x2.
            FieldElement x3 = gamma.square().subtract(x).subtract(b.x);
            FieldElement y3 = gamma.multiply(x.subtract(x3)).subtract(y);
            // The sum takes this point's compression setting, not the setting of b.
            return new Point(curve, x3, y3, withCompression);
        }

        public Entity subtract(Entity b) {
            if (b.isInfinity()) {
                return this;
            }
            return add(b.negate());
        }

        public Entity negate() {
            if (isInfinity()) {
                return this;
            }
            // The negative of (x, y) is (x, -y).
            return new Point(curve, x, y.negate(), withCompression);
        }

        public Entity twice() {
            if (isInfinity()) {
                return this;
            }
            // A point with y = 0 is its own negative, so doubling it gives infinity
            if (y.value().signum() == 0) {
                return curve.createEmptyEntry();
            }
            FieldElement two = curve.createEntry(Id.valueOf(2L));
            FieldElement three = curve.createEntry(Id.valueOf(3L));
            // This is the tangent slope (3x^2 + a) / 2y; the y = 0 case returned above, so the
            // divisor is not zero.
            FieldElement gamma = x.square().multiply(three).add(curve.primaryEntry).divide(y.multiply(two));
            // x3 = slope^2 - 2x.
            FieldElement x3 = gamma.square().subtract(x.multiply(two));
            FieldElement y3 = gamma.multiply(x.subtract(x3)).subtract(y);
            return new Point(curve, x3, y3, withCompression);
        }
    }
}
