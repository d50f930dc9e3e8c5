/*
 * Converts bytes to Base64 text and back through one 64-symbol table. writeBytes writes four
 * symbols for each three input bytes and pads the last group. writeText packs six bits per symbol
 * into an accumulator, writes three bytes for every four symbols, and then handles a two- or
 * three-symbol tail.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Standard Base64 (A-Z a-z 0-9 + /, '=' padding, no line breaks).
 */
public class Base64Encoder implements Encoder {
    private static final byte[] encodingTable = {
        (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
        (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
        (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
        (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',
        (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
        (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
        (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
        (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
        (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
        (byte) '7', (byte) '8', (byte) '9',
        (byte) '+', (byte) '/'
    };

    private static final byte padding = (byte) '=';

    // Reverse of encodingTable; -1 marks a character that is not in the alphabet.
    private static final byte[] decodingTable = new byte[128];

    static {
        for (int i = 0; i < decodingTable.length; i++) {
            decodingTable[i] = -1;
        }
        for (int i = 0; i < encodingTable.length; i++) {
            // Indexing by the symbol's value works because every symbol in the alphabet is an
            // ASCII char below 128.
            decodingTable[encodingTable[i]] = (byte) i;
        }
    }

    /**
     * Encodes length bytes from pos; returns the number of characters written.
     */
    public int writeBytes(byte[] buffer, int pos, int length, OutputStream out) throws IOException {
        int end = pos + length;
        int written = 0;
        for (int i = pos; i < end; i += 3) {
            int b1 = buffer[i] & 0xff;
            // Missing bytes in the last group count as 0, so the shifts below stay the same; the
            // symbols they would produce are replaced by padding.
            int b2 = i + 1 < end ? buffer[i + 1] & 0xff : 0;
            int b3 = i + 2 < end ? buffer[i + 2] & 0xff : 0;

            out.write(encodingTable[b1 >>> 2]);
            // For the single byte 'M' (0x4D): b1>>>2 = 19 gives 'T', (0x4D<<4)&0x3f = 16 gives
            // 'Q', and two pads follow, so the output is "TQ==".
            out.write(encodingTable[((b1 << 4) | (b2 >>> 4)) & 0x3f]);
            out.write(i + 1 < end ? encodingTable[((b2 << 2) | (b3 >>> 6)) & 0x3f] : padding);
            out.write(i + 2 < end ? encodingTable[b3 & 0x3f] : padding);
            // Each group writes four symbols, so the return value is 4 times length/3 rounded up.
            written += 4;
        }
        return written;
    }

    /**
     * Decodes the text, skipping whitespace; returns the number of bytes written. A character
     * outside the alphabet throws IOException.
     */
    public int writeText(String buffer, OutputStream out) throws IOException {
        int written = 0;
        int bits = 0;
        int count = 0;
        for (int i = 0; i < buffer.length(); i++) {
            char c = buffer.charAt(i);
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                continue;
            }
            // Everything after the first '=' is ignored, including any further symbols.
            if (c == padding) {
                break;
            }
            // The range check runs first, so a char at or above 128 never indexes past the table.
            if (c >= decodingTable.length || decodingTable[c] < 0) {
                throw new IOException("invalid characters encountered in base64 data");
            }
            bits = (bits << 6) | decodingTable[c];
            count++;
            if (count == 4) {
                // OutputStream.write keeps only the low 8 bits, so shifts of 16, 8 and 0 give the
                // three bytes of the 24-bit group without masking.
                out.write(bits >> 16);
                out.write(bits >> 8);
                out.write(bits);
                written += 3;
                bits = 0;
                count = 0;
            }
        }
        // A single leftover symbol holds only 6 bits, which is less than one byte.
        if (count == 1) {
            throw new IOException("invalid base64 data length");
        }
        // Two symbols hold 12 bits: the top 8 form one byte, and the low 4 are padding bits.
        if (count == 2) {
            out.write(bits >> 4);
            written += 1;
        } else if (count == 3) {
            out.write(bits >> 10);
            out.write(bits >> 2);
            written += 2;
        }
        return written;
    }
}
