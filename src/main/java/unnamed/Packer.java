package unnamed;

/**
 * Packs ints into bytes.
 */
public class Packer {
    /**
     * Writes the four bytes of v from out[off], most significant byte first.
     */
    public static void writeInt(int v, byte[] out, int off) {
        // The shifts and byte casts keep 8 bits each; out must have room up to off + 3.
        out[off] = (byte) (v >>> 24);
        out[off + 1] = (byte) (v >>> 16);
        out[off + 2] = (byte) (v >>> 8);
        out[off + 3] = (byte) v;
    }
}
