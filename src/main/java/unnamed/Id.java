/*
 * Each instance wraps one immutable BigInteger, and every arithmetic method returns a new Id built
 * through the private constructor, so values are never changed in place. The public constructors
 * differ only in how that BigInteger is first made.
 */
package unnamed;

import java.math.BigInteger;

/**
 * An arbitrary-precision signed integer. The arithmetic is handed on to the platform's
 * java.math.BigInteger; toByteArray gives its minimal two's-complement bytes.
 */
public class Id {
    private final BigInteger value;

    private Id(BigInteger value) {
        this.value = value;
    }

    // Decimal digits, with an optional leading minus sign
    public Id(String decimal) {
        this(new BigInteger(decimal));
    }

    // A uniformly random non-negative value below 2^bits
    public Id(int bits, PluggableRandom random) {
        // The random source goes straight to BigInteger(int, Random); a negative bit count throws
        // IllegalArgumentException.
        this(new BigInteger(bits, random));
    }

    // Sign and big-endian magnitude
    public Id(int signum, byte[] magnitude) {
        // The signum must be -1, 0 or 1, and 0 with a nonzero magnitude throws
        // NumberFormatException.
        this(new BigInteger(signum, magnitude));
    }

    public static Id valueOf(long v) {
        return new Id(BigInteger.valueOf(v));
    }

    public Id add(Id v) {
        return new Id(value.add(v.value));
    }

    public Id subtract(Id v) {
        return new Id(value.subtract(v.value));
    }

    public Id multiply(Id v) {
        return new Id(value.multiply(v.value));
    }

    // Always non-negative
    public Id mod(Id m) {
        return new Id(value.mod(m.value));
    }

    public Id modInverse(Id m) {
        // Throws ArithmeticException when m is not positive or the value shares a factor with m,
        // for example 2 modulo 4.
        return new Id(value.modInverse(m.value));
    }

    public Id modPow(Id exponent, Id m) {
        return new Id(value.modPow(exponent.value, m.value));
    }

    public Id negate() {
        return new Id(value.negate());
    }

    public Id shiftRight(int n) {
        // Arithmetic shift: negative values round toward minus infinity, so -5 shifted by 1 gives
        // -3.
        return new Id(value.shiftRight(n));
    }

    public boolean testBit(int n) {
        return value.testBit(n);
    }

    public int bitLength() {
        return value.bitLength();
    }

    public int signum() {
        return value.signum();
    }

    public int intValue() {
        // Keeps only the low 32 bits, so 2^32 + 5 gives 5.
        return value.intValue();
    }

    public int compareTo(Id v) {
        return value.compareTo(v.value);
    }

    public byte[] toByteArray() {
        // A sign bit is always included, so 255 gives the two bytes 00 FF.
        return value.toByteArray();
    }

    public boolean equals(Object o) {
        return o instanceof Id && value.equals(((Id) o).value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value.toString();
    }
}
